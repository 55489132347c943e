/*
 * Routes the user to the right view of a project's completion application: an apply panel, an
 * empty view, or the new-application or detail route. getProjectParticipants sets the shared
 * isTeamMember flag and only then calls getCompletion, so the flag is settled before getCompletion
 * reads it. getCompletion toggles the two panels when no application exists. Otherwise it fetches
 * the application and picks a route from its status and the user's role, finishing this activity
 * after each navigation.
 */
package com.bravedex.management.view.completed

import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.CompletedEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.TeamBean
import com.bravedex.management.helper.ProjectOperateHelper
import com.bravedex.management.mvp.model.CompletedModel
import com.bravedex.management.mvp.model.ProjectModel
import com.norbemex.baselibrary.eventbus.EventMessage

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 竣工申请
 */
@Route(path = "/App/ProjectCompletedApply")
class ProjectCompletedApplyActivity : BaseActivity<Any,BasePresenter<Any>>() {

    /**
     * Injected from the "bean" extra; when it is null, getProjectParticipants does nothing and
     * both panels keep their layout state.
     */
    @Autowired
    @JvmField
    var mProjectEntity: ProjectEntity? = null

    override fun setLayID() =  R.layout.activity_project_completed_apply


    override fun initPresenter() = BasePresenter<Any>()

    override fun todo() {
        setToolbarTitle("竣工详情")
        getProjectParticipants()
    }

    /**
     * True only when a participant matches the current user on both account and owner; it is read
     * only for an owner whose application status is 1 or 4.
     */
    private var  isTeamMember = false

    private fun getProjectParticipants(){
        val mProject = mProjectEntity
        if (mProject !=null) {
            //1、项目不可操作时 不查询团队信息
            if (!ProjectOperateHelper.isCanOperate(
                    mProject.owner,
                    mProject.status
                )
            ) {
                // No participant request is made here, so for such a project an owner with status
                // 1 or 4 is never redirected.
                isTeamMember = false
                getCompletion()
                return
            }
            //2、获取项目团队信息
            ProjectModel().getParticipants(mProject.id,mProject.owner,object :OnHttpEntitysListener<TeamBean>(){
                override fun onSucceed(tag: Any?, data: MutableList<TeamBean>) {
                    data.forEach {
                        if (UserUtils.getInstance().compareId(it.account) && UserUtils.getInstance().compareOwner(it.owner)
                        ) {
                            //项目团队员
                            isTeamMember = true
                        }
                    }
                    getCompletion()
                }
            })
        }
    }

    //获取是否有未提交的竣工申请
    private fun getCompletion(){
        if(mProjectEntity ==null) return
        val contains = findViewById<LinearLayout>(R.id.li_content)
        // Both panels are hidden first, and when completion is non-zero nothing shows them again,
        // so if no redirect happens the screen stays blank.
        contains.visibility = View.GONE
        val status = findViewById<LinearLayout>(R.id.li_empty_view)
        status.visibility = View.GONE

        //尚无竣工申请
        if (mProjectEntity !!.completion == 0) {
            // A completion of 0 is read as no application yet: the project owner gets the tappable
            // apply panel and anyone else the empty view; a null owner is compared as 0.
            if (UserUtils.getInstance().compareOwner(mProjectEntity?.owner ?: 0)) {
                findViewById<LinearLayout>(R.id.li_content).visibility = View.VISIBLE
                // Passes the same project on under "bean" and closes this screen, so going back
                // does not return here.
                findViewById<LinearLayout>(R.id.li_content).setOnClickListener {
                    //申请竣工
                    ARouter.getInstance().build("/App/NewProjectCompletedApply")
                        .withSerializable("bean", mProjectEntity)
                        .navigation()
                    finish()
                }
            } else {
                //显示空白区域
                findViewById<LinearLayout>(R.id.li_empty_view).visibility = View.VISIBLE
            }
        } else {
            // A non-zero completion is used as the application id, and the returned status picks
            // the route.
            CompletedModel().getCompletion(
                mProjectEntity!!.completion,
                0,
                0,
                0,
                object : OnHttpEntityListener<CompletedEntity>() {
                    override fun onSucceed(tag: Any?, data: CompletedEntity) {
                        // For the owner, status 1 or 4 opens a new application only for a team
                        // member, 2 or 3 opens the detail, and anything else stays here;
                        // non-owners always go to the detail. E.g. owner, status 4, not a member:
                        // no navigation, both panels hidden.
                        if (UserUtils.getInstance().compareOwner(mProjectEntity?.owner ?: 0)
                        ) {
                            //跳转到申请
                            if (data.status == 1 || data.status == 4) {
                                if(isTeamMember){
                                    ARouter.getInstance()
                                        .build("/App/NewProjectCompletedApply")
                                        .withSerializable("bean", mProjectEntity)
                                        .navigation()
                                    finish()
                                }
                            }else if (data.status == 2 || data.status == 3) {
                                ARouter.getInstance()
                                    .build("/App/ProjectCompletedApplyDetail")
                                    .withSerializable("bean", mProjectEntity)
                                    .navigation()
                                finish()
                            }
                        } else {
                            //甲方  跳转审核
                            ARouter.getInstance()
                                .build("/App/ProjectCompletedApplyDetail")
                                .withSerializable("bean", mProjectEntity)
                                .navigation()
                            finish()
                        }
                    }
                })
        }
    }

    /**
     * isTeamMember is not recomputed, and the id still comes from mProjectEntity, which nothing
     * here replaces.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // Event EventCode.COMPLETED_APPLY_SUCCESS reloads the completion so the visible state follows outside changes.
        when (msg.code) {
            EventCode.COMPLETED_APPLY_SUCCESS->{
                getCompletion()
            }
        }
    }

    override fun isRegisterEventBus() = true

}
