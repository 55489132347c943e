/*
 * Lists a project's subcontract orders with pull-to-refresh, load-more paging and a button that
 * creates a new order. param_offset counts successfully loaded pages. Refresh and the new-order
 * event reset it to 0 before calling getOrders, and the success callback replaces the data on page
 * 0, appends on later pages, then increments the count. projectEntity and param_order_status come
 * from intent extras. They decide whether the new-order button is shown and whether tapping it is
 * blocked.
 */
package com.bravedex.management.view.order

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.AssignerOrderTaskAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.helper.OrderHelper
import com.bravedex.management.helper.ProjectOperateHelper
import com.bravedex.management.mvp.model.SubContractModel
import com.bravedex.management.utils.AppAuthorityUtils
import com.bravedex.management.utils.NavigationUtils
import com.bravedex.management.widget.ItemDecoration.RvItemDecoration
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Des:项目订单列表
 */
@Route(path = "/App/ProjectOrderList")
class ProjectOrderListActivity : BaseActivity<Any, BasePresenter<Any>>() {

    // filled from the "Project" extra
    @JvmField
    var projectEntity: ProjectEntity? = null

    // filled from the "OrderStatus" extra
    @JvmField
    var param_order_status = 999


    //orders
    private var param_offset = 0

    private val orderTaskAdapter: AssignerOrderTaskAdapter =
        AssignerOrderTaskAdapter()

    /**
     * Registration is needed for onReceiver to get the new-order event.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun setLayID(): Int {
        return R.layout.activity_project_order_list
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }


    override fun todo() {
        setToolbarTitle("订单列表")
        initView()
        getOrders()
    }

    private fun initView() {
        // Resetting to 0 makes the response replace the list instead of being appended to it.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(OnRefreshListener {
            param_offset = 0
            getOrders()
        })
        // The offset is not reset here, so the request asks for the page after the last one
        // loaded.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            getOrders()
        }


        val rvTreatyChanges: RecyclerView = findViewById(R.id.rv_orders)
        rvTreatyChanges.adapter = orderTaskAdapter
        // getDimension returns pixels as a float, and toInt truncates the value before it is used
        // as the item spacing.
        findViewById<RecyclerView>(R.id.rv_orders).addItemDecoration(
            RvItemDecoration(
                resources.getDimension(
                    R.dimen.module_space
                ).toInt()
            )
        )

        orderTaskAdapter.setOnItemClickListener { adapter, view, position ->
            val taskEntity: OrderedTaskEntity = orderTaskAdapter.getItem(position)
            NavigationUtils.navToOrderDetail(taskEntity)
        }


        // With a project, load-more is turned off, so only the first page is ever requested.
        // Without one, paging stays on and project id 0 is sent.
        projectEntity?.let {
            if (!ProjectOperateHelper.isCanOperate(it.owner, it.status)) {
                findViewById<ImageView>(R.id.fab_new).visibility = View.GONE
            }
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        }
        // This runs after the project check above and shows the button only when both the
        // authority check and the project check allow it.
        findViewById<ImageView>(R.id.fab_new).setVisible(AppAuthorityUtils.canNewOrder(projectEntity?.manager ?: 0) && projectEntity?.let { ProjectOperateHelper.isCanOperate(it.owner, it.status) } != false)
        findViewById<ImageView>(R.id.fab_new).setOnClickListener {
            // The order status is checked at tap time against the value injected from the extra,
            // or 999 when the extra is missing.
            if (OrderHelper.isPauseOrder(param_order_status)) {
                showToast("该项目/订单已暂停/已取消，不能操作！")
            } else {
                // projectEntity is passed on as it is and may be null when this screen opened
                // without a project.
                ARouter.getInstance().build("/App/NewSubContractOrderStep1").withSerializable("Project", projectEntity).navigation()
            }
        }

    }

    private fun getOrders() {
        // The offset sent is the page count times 20. After one successful load, load-more sends
        // 20, and after two it sends 40.
        SubContractModel().getSubcontractOrders(
            projectEntity?.id ?: 0,
            -1,
            param_offset * 20,
            object : OnHttpEntitysListener<OrderedTaskEntity>() {
                override fun onSucceed(tag: Any?, list: MutableList<OrderedTaskEntity>) {
                    if (param_offset == 0) {
                        orderTaskAdapter.setNewInstance(list)
                    } else {
                        orderTaskAdapter.addData(list)
                    }
                    // The offset is incremented only here, on success, so a request that never
                    // succeeds is repeated at the same offset.
                    param_offset++
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
                    // The empty view is set after the data, so it shows only when the adapter ends
                    // up with no items.
                    orderTaskAdapter.setEmptyView(getEmptyView())
                }
            })
    }

    /**
     * The subscriber runs on the main thread, so the reload it starts begins from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any?>) {
        // Any other event code is ignored. A new order reloads from the first page so that the new
        // order appears.
        if (msg.code == EventCode.NEW_CONSTRUCTION_ORDER_SUCCESS) {
            param_offset = 0
            getOrders()
        }
    }


}
