/*
 * Lists the acceptance reports of one contract, taking the contract from an injected project, a
 * name entity or a picked search result. Each reload sends `params_contract` and `params_owner` to
 * the presenter, which answers through `onShowRepor`. Refresh, deletion, EventBus events and a new
 * search selection all set `offset` to 0 before reloading, so the next answer replaces the list
 * instead of extending it. Row taps and the add button navigate through ARouter routes.
 */
package com.bravedex.management.view.project

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.AcceptanceReportEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.helper.OrderHelper
import com.bravedex.management.helper.ProjectOperateHelper
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.contract.AcceptanceReportContract
import com.bravedex.management.mvp.presenter.AcceptanceReportPresenterImpl
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import kotlinx.android.synthetic.main.activity_acceptance_reports.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class AcceptanceReportsActivity() : BaseActivity<AcceptanceReportContract.View, AcceptanceReportPresenterImpl>(),
    View.OnClickListener, AcceptanceReportContract.View {

    /**
     * Counts answers since the last reset: 0 makes the next answer replace the list, and any
     * higher value makes it append.
     */
    private var offset = 0
    /**
     * Contract id sent with every request; the "all" button sets it to 0.
     */
    private var params_contract = 0
    /**
     * Taken from the injected project and forwarded to both the presenter and the detail screen;
     * it stays 0 when only a name entity was supplied.
     */
    private var params_owner = 0

    @JvmField
    var mProjectBean: ProjectEntity? = null

    @JvmField
    var mSimpleProjectEntity: INameEntity? = null

    /**
     * 999 stays in place when the intent carries no "OrderStatus" extra; the add button checks it
     * before opening the creation screen.
     */
    @JvmField
    var param_order_status = 999

    private var reportAdapter = AcceptanceReportAdapter(R.layout.item_acceptance_report_layout);

    override fun setLayID(): Int = R.layout.activity_acceptance_reports

    /**
     * The project is applied first and overwrites `mSimpleProjectEntity`, so the second let then
     * sets the same id. When only "bean" was given, the contract comes from it alone.
     */
    override fun todo() {
        setToolbarTitle(getString(R.string.acceptance_report))
        mProjectBean?.let {
            params_contract = it.id
            mSimpleProjectEntity = INameEntity(it.id, it.name)
            params_owner = it.owner
            // The add button is hidden when the project's owner and status do not allow
            // operations, so it cannot be used from here.
            if (!ProjectOperateHelper.isCanOperate(it.owner,it.status)) {
                fab_new.hide()
            }
        }
        mSimpleProjectEntity?.let {
            params_contract = it.id
        }
        // The search bar is hidden, yet `initSearch` still wires its views and the list.
        searchLayout.visibility = View.GONE
        initSearch()
        // The first load runs before the refresh listener exists; `initSearch` has already
        // attached the adapter, so the result can be shown.
        getAcceptanceReports()

        refreshLayout.setOnRefreshListener {
            offset = 0
            getAcceptanceReports()
        }
        // With load-more off, `offset` is only ever 0 when a request is made, because every
        // trigger resets it.
        refreshLayout.setEnableLoadMore(false)
    }

    private fun initSearch() {
        all.setOnClickListener(this)
        et_search.setOnClickListener(this)
        fab_new.setOnClickListener(this)
        rv_common.layoutManager = LinearLayoutManager(this)
        rv_common.adapter = reportAdapter
        reportAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reads the tapped item from the adapter's data; the detail route receives the
                // report id and the owner taken from the project.
                val entity: AcceptanceReportEntity = adapter.data.get(position) as AcceptanceReportEntity
                ARouter.getInstance().build("/App/AcceptanceReportDetails")
                    .withInt("id", entity.id)
                    .withInt("owner",params_owner)
                    .navigation()
            }
        })
    }

    private fun getAcceptanceReports() {
        presenter.getAcceptanceReports(params_contract, params_owner)
    }

    override fun initPresenter(): AcceptanceReportPresenterImpl = AcceptanceReportPresenterImpl()

    /**
     * A null answer is ignored, leaving the list and the refresh header as they are.
     */
    override fun onShowRepor(list: MutableList<AcceptanceReportEntity>?) {
        if (list == null) {
            return
        }
        // A refresh sets offset to 0, so the next answer replaces the data and offset becomes 1. A
        // second answer without a reset would append.
        if (offset == 0) {
            reportAdapter.setNewInstance(list)
        } else {
            reportAdapter.addData(list)
        }
        offset++
        reportAdapter.setEmptyView( getEmptyView())
        refreshLayout.closeHeaderOrFooter()
    }

    /**
     * After a deletion the list is rebuilt from the first page.
     */
    override fun onRemoveSuccess() {
        showToast(R.string.successfully_deleted)
        offset = 0
        getAcceptanceReports()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.all -> {
                // Clears the contract filter and the search text, then reloads with contract 0.
                params_contract = 0
                offset = 0
                et_search.text = ""
                getAcceptanceReports()
            }
            R.id.et_search -> {
                // The picked project comes back in `onActivityResult` under result code 1402.
                val intent = Intent(this, SearchObject2Activity::class.java)
                startActivityForResult(intent, 0)
                overridePendingTransition(0, 0)
            }
            R.id.fab_new -> {
                // When the order status counts as paused, a toast is shown and nothing is opened.
                if (OrderHelper.isPauseOrder(param_order_status)) {
                    showToast("该项目/订单已暂停/已取消，不能操作！")
                    return
                }
                val intent =ARouter.getInstance().build("/App/NewTaskAcceptanceReport")
                // The contract is passed only when known; type 1 is always sent.
                mSimpleProjectEntity?.let {
                    intent.withSerializable("contract",it)
                }
                intent.withInt("type",1)
                intent.navigation()
            }

        }
    }

    /**
     * Asks for confirmation first; the presenter removes the report only on confirm, and its
     * success callback reloads the list.
     */
    fun removeReport(id: Int) {
        DialogUtils.getInstance().showWarningDialog(this, getString(R.string.point)
            , getString(R.string.are_you_sure_to_delete_the_report)
            , object : MyDialogOnClickListener() {
                override fun onConfirm() {
                    presenter.removeAcceptanceReport(id)
                }
            });
    }

    /**
     * Enables EventBus registration so `onReceiver` gets messages.
     */
    override fun isRegisterEventBus()=true

    /**
     * Delivered on the main thread, so reloading can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any?>) {
        when (msg.code) {
            // event codes after which the report list is reloaded
            EventCode.ACCEPTANCE_REPORTS, EventCode.ACCEPTANCE_REPORT_DATA, EventCode.DELETE_REPORT -> {
                offset = 0
                getAcceptanceReports()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is dropped whatever its code.
        if (data == null)
            return
        when (resultCode) {
            1402 -> {
                (data.getSerializableExtra("bean") as? ProjectEntity)?.let {
                    et_search.text = it.name
                    params_contract = it.id
                    offset = 0
                    getAcceptanceReports()
                    // Updated so a report created afterwards is tied to the picked project; the
                    // reload above only depends on `params_contract`.
                    mSimpleProjectEntity = INameEntity(it.id,it.name);
                }
            }
        }
    }
}
