package com.bravedex.management.view.project

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.ContactBean
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.TeamBean
import com.bravedex.management.mvp.contract.ProjectTeamContract
import com.bravedex.management.mvp.model.ProjectModel
import com.bravedex.management.mvp.presenter.ProjectTeamPresenterImpl
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.view.dialog.DialogUtils

class ProjectTeamActivity : BaseActivity<ProjectTeamContract.View, ProjectTeamPresenterImpl>(), ProjectTeamContract.View {

    @JvmField
    var mProject: ProjectEntity? = null

    var project_owner = 0
    private var mProjectModel: ProjectModel? = ProjectModel()

    val mTeamAdapter: BaseQuickAdapter<TeamBean, BaseViewHolder> = object : BaseQuickAdapter<TeamBean, BaseViewHolder>(R.layout.item_team, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: TeamBean) {
            helper.setText(R.id.tv_name, item.name)
                    .setText(R.id.tv_department, item.department)
                    .setText(R.id.tv_mobile, item.mobile.toString())
            val tv_ascription = helper.getView<RoundTextView>(R.id.tv_ascription)
            // A row gets the first label and a visible mobile only when compareOwner accepts both
            // the project's owner and the member's owner. Otherwise it gets the second label, a
            // hidden mobile and the other colour. Both branches set all three, so a recycled row
            // keeps nothing from its last member.
            if (UserUtils.getInstance().compareOwner(project_owner) && UserUtils.getInstance().compareOwner(item.owner)) {
                tv_ascription.text = "乙方"
                helper.setGone(R.id.tv_mobile, false)
                tv_ascription.setBackgroundColor(ContextCompat.getColor(this@ProjectTeamActivity, R.color.color_6cd92e));
            } else {
                helper.setGone(R.id.tv_mobile, true)
                tv_ascription.text = "甲方"
                tv_ascription.setBackgroundColor(ContextCompat.getColor(this@ProjectTeamActivity, R.color.color_42b0ed));
            }
            // Roles with no entry in PROJECT_ROLES leave tv_title as it is, so a recycled row can keep the
            // title of an earlier member.
            val roleName = XConstant.PROJECT_ROLES[item.role]
            if (roleName != null) {
                helper.setText(R.id.tv_title, roleName)
            }

            val iv_icon = helper.getView<ImageView>(R.id.iv_icon)

            val iv_icon2 = helper.getView<TextView>(R.id.iv_icon2)
            ImageloadUtils.loadImageCircleCropTrans(context, iv_icon, item.headurl, 1)
            // The second icon view is always hidden, so only the round-cropped head image shows.
            iv_icon2.visibility = View.GONE
        }
    }

    override fun setLayID(): Int {
        return R.layout.fragment_team
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.projectTeam))
        // This must run before initView and the first load, because convert reads project_owner
        // for every row it binds.
        mProject?.let {
            project_owner = it.owner
        }
        initView()
        getParticipants()
    }

    private fun initView() {
        val mTeamRv: RecyclerView = findViewById(R.id.rv_team)
        mTeamRv.adapter = mTeamAdapter
        // the picker hands its choice back to onActivityResult; a tapped member gets the role picked
        setRightText(getString(R.string.add))
        setRightTextClickListener { ARouter.getInstance().build("/App/selectUsers").navigation(this, 1010) }
        mTeamAdapter.setOnItemClickListener { _, _, position -> chooseRole(mTeamAdapter.getItem(position)) }
    }

    private fun chooseRole(member: TeamBean) {
        // Keys are sorted so the dialog's row index which maps back to the same key. With keys 3,
        // 1 and 2, the rows follow 1, 2, 3, and tapping the second row sends "2".
        val roles = XConstant.PROJECT_ROLES.keys.sorted()
        DialogUtils.getInstance().showListDialog(this, roles.map { XConstant.PROJECT_ROLES[it] }.toTypedArray()) { _, which ->
            mProject?.let { presenter.setTeamRole(it.id, roles[which].toString(), member.account) }
        }
    }

    override fun initPresenter(): ProjectTeamPresenterImpl {
        return ProjectTeamPresenterImpl()
    }

    private fun getParticipants() {
        // Nothing is loaded without a project. The project's id and owner both go into the
        // request.
        if (mProject != null && mProjectModel != null)
            mProjectModel!!.getParticipants(mProject!!.id, mProject!!.owner, object : OnHttpEntitysListener<TeamBean>() {
                override fun onSucceed(tag: Any?, entity: MutableList<TeamBean>) {
                    // setNewInstance replaces the whole list, so each reload shows the returned
                    // team rather than adding to the rows already shown.
                    mTeamAdapter?.setNewInstance(entity)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1010) {
            if (data != null) {
                // The picker's choice arrives as the "contacts" parcelable list, and
                // DataUtils.getIds turns it into one ids string for addMembers.
                val beans = data.getParcelableArrayListExtra<ContactBean>("contacts")
                if (beans != null) {
                    addMembers(DataUtils.getIds(beans))
                }
            }

        }
    }

    /**
     * 加入团队
     */
    private fun addMembers(datas: String?) {
        // An empty ids string sends nothing, and without a project nothing is sent either.
        if (isEmpty(datas)) return
        if (mProject != null)
            presenter.joinTeam(mProject!!.id, 5, datas!!)
    }

    override fun onAddMemberSuccess() {
        ToastUtils.showShort(getString(R.string.addedSuccessfully))
        // Reloading after the toast brings the newly added members into the list.
        getParticipants()
    }

    override fun onChanageSuccess() {
        ToastUtils.showShort(getString(R.string.successfully_modified))
        // The list is reloaded so the member's new role title is shown.
        getParticipants()
    }

}
