package com.bravedex.management.view.project

import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.ProjectLogAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.ProjectLogEntity
import com.bravedex.management.helper.OrderHelper
import com.bravedex.management.helper.ProjectOperateHelper
import com.bravedex.management.mvp.contract.ProjectLogContract
import com.bravedex.management.mvp.presenter.ProjectLogPresenterImpl
import com.norbemex.baselibrary.utils.DrawImageUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import java.io.Serializable

import kotlinx.android.synthetic.main.actvitiy_project_log_layout.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class ProjectLogActivity : BaseActivity<ProjectLogContract.View, ProjectLogPresenterImpl>(), ProjectLogContract.View, View.OnClickListener {

    var mProjectEntity: ProjectEntity? = null
    /**
     * Project passed as contract when opening the new-log screen; replaced whenever a different
     * project is picked in the search screen.
     */
    var mSimpleProjectEntity: INameEntity? = null
    /**
     * Page counter, not a row index: getLogs multiplies it by the page size of 20.
     */
    private var offset = 0
    /**
     * Project id used as the log filter; the all button sets it to 0 to clear the filter.
     */
    private var param_contract = 0
    private var param_owner = 0
    private var logsAdapter = ProjectLogAdapter(ArrayList())
    var type = PROJECT
    /**
     * Stays 999 unless the intent supplies OrderStatus; only checked through
     * OrderHelper.isPauseOrder before adding a log.
     */
    var param_order_status = 999

    companion object {
        const val PROJECT = 1
        const val COMPANY = 2
    }

    override fun initPresenter(): ProjectLogPresenterImpl {
        return ProjectLogPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.actvitiy_project_log_layout
    }

    override fun todo() {
        setToolbarTitle("项目日志")
        mProjectEntity?.let {
            param_contract = it.id
            mSimpleProjectEntity = INameEntity(it.id, it.name)
            param_owner = it.owner
            // Hides the add button when ProjectOperateHelper says this owner and status don't
            // allow changes.
            if (!ProjectOperateHelper.isCanOperate(it.owner,it.status)){
                fab_new?.hide()
            }
        }

        if (type == PROJECT) {
            searchLayout?.visibility = View.GONE
        }

        initView()
        initLogAdapter()
        initSearch()

        // Refresh restarts at the first page, while load-more keeps the current offset so the next
        // 20 rows are fetched.
        refreshLayout.setOnRefreshListener {
            offset = 0
            getLogs()
        }
        refreshLayout.setOnLoadMoreListener {
            getLogs()
        }
    }


    private fun initSearch() {
        all?.setOnClickListener(this)
        et_search?.setOnClickListener(this)
        fab_new?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.et_search -> {
                startActivityForResult(Intent(this, SearchObject2Activity::class.java), 0)
                overridePendingTransition(0, 0)
            }
            R.id.all -> {
                // Clears the project filter and the shown project name, then reloads from the
                // first page.
                offset = 0
                param_contract = 0
                et_search.text = ""
                getLogs()
            }
            R.id.fab_new -> {
                if (OrderHelper.isPauseOrder(param_order_status)){
                    showToast("该项目/订单已暂停/已取消，不能操作！")
                    return
                }
                // Opens the new-log screen with the current project and type 1.
                ARouter.getInstance().build("/App/NewTaskLog")
                        .withSerializable("contract", mSimpleProjectEntity)
                        .withInt("type", 1)
                        .navigation()
            }
        }
    }

    private fun initView() {
        getLogs()
    }

    private fun getLogs() {
        // Asks for 20 rows starting at offset * 20; for example offset 2 asks for rows from 40.
        // The third argument is always an empty string.
        presenter.getLogs(param_owner, param_contract, "", offset * 20)
    }

    override fun onShowData(data: List<ProjectEntity>) {

    }

    override fun onShowLogs(data: MutableList<ProjectLogEntity>) {
        // A first page replaces the list and later pages are appended. offset then advances, even
        // when data is empty, so after the first page (offset 0) the next load-more asks from row
        // 20.
        if (offset == 0) {
            logsAdapter.setNewInstance(data)
        } else {
            logsAdapter.addData(data)
        }
        offset++
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    private fun initLogAdapter() {
        rv_logs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_logs.adapter = logsAdapter
        logsAdapter.setEmptyView(getEmptyView(content = "暂无日志"))
        // Opens the log details with the tapped entry and the owner id.
        logsAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = logsAdapter.getItem(position)
            ARouter.getInstance().build("/App/dynamic_details")
                    .withSerializable("bean", bean as Serializable)
                    .withSerializable("owner",param_owner)
                    .navigation()
        }
        logsAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_like) {
                val bean = logsAdapter.getItem(position)
                // Entries already marked as liked are ignored here.
                if (bean.isLiker == 1) {
                    return@setOnItemChildClickListener
                }
                // Updates the entry, icon and animation before the request returns, and disables
                // the view so repeated taps send no second request.
                bean.isLiker = 1
                bean.likes += 1
                if (view is TextView) {
                    DrawImageUtils.setDrawLeft(this, view, R.drawable.icon_rizhi_dianzan_s)
                    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.log_like_anim))
                }
                view.isEnabled = false
                view.isFocusable = false
                presenter.likeLog("${bean.id}")
            }
        }
    }

    /**
     * Reloads from the first page so the list shows the server's like state in place of the local
     * change.
     */
    override fun onLikeSuccess() {
        offset = 0
        getLogs()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        // Only result code 1402 carrying a ProjectEntity under bean is handled; the request code
        // is not checked.
        if (resultCode == 1402) {
            val projectEntity = data.getSerializableExtra("bean") as? ProjectEntity
            projectEntity?.let {
                et_search.text = it.name
                param_contract = it.id
                offset = 0
                getLogs()
                // Keeps the new-log button tied to the project now being filtered.
                mSimpleProjectEntity = INameEntity(projectEntity.id, projectEntity.name)
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // reload the first page when this event code arrives
        if (msg.code == EventCode.RefreshLog){
            offset = 0
            getLogs()
        }
    }


}
