/*
 * Shows a paged list of orders for the one status given to newInstance. Each request asks for 20
 * items at offset param_offset × 20. A pull-to-refresh or a REFRESH_ORDERS event resets to the
 * first page, and load-more continues from the current page. onShowOrderedTasks replaces the list
 * on the first page, appends on later ones, then advances the page. Tapping an order opens
 * OrderDetailsActivity with the order and a source derived from its status.
 */
package com.bravedex.management.view.order

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bravedex.management.R
import com.bravedex.management.adpter.AcceptedOrderTaskAdapter
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.mvp.contract.MyOrderContract
import com.bravedex.management.mvp.presenter.MyOrderPresenterImpl
import com.bravedex.management.widget.ItemDecoration.RvItemDecoration
import com.norbemex.baselibrary.eventbus.EventMessage

import java.io.Serializable

import kotlinx.android.synthetic.main.fragment_order.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderFragment : BaseFragment<MyOrderContract.View, MyOrderPresenterImpl>(), MyOrderContract.View {
    private val orderTaskAdapter = AcceptedOrderTaskAdapter()
    /**
     * Zero means no status argument was given, and loading is then skipped.
     */
    private var status: Int = 0

    override fun isRegisterEventBus(): Boolean = true

    override fun setLayID(): Int = R.layout.fragment_order

    override fun initPresenter() = MyOrderPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.status = it.getInt("status")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        getOrders()
        rv_orders.layoutManager = LinearLayoutManager(activity)
        rv_orders.adapter = orderTaskAdapter
        rv_orders.isNestedScrollingEnabled=false
        // The spacing decoration is added only once, so running this setup again does not double
        // the spacing.
        if (rv_orders.itemDecorationCount==0){
            val horizontalSpace = resources.getDimension(R.dimen.module_space).toInt()
            rv_orders.addItemDecoration(RvItemDecoration(horizontalSpace))
        }

        orderTaskAdapter.setEmptyView(getEmptyView(R.drawable.img_no_order, "还没有订单哦～"))
        orderTaskAdapter.setOnItemClickListener { adapter, view, i ->
            val orderTask = adapter.data[i] as? OrderedTaskEntity
            if (orderTask != null) {
                val intent = Intent(activity, OrderDetailsActivity::class.java)
                intent.putExtra("bean", orderTask as Serializable)
                intent.putExtra("source", getSource(orderTask))
                startActivity(intent)
            }
        }
    }

    /**
     * This is a page index, not an item offset. After two pages have loaded it is 2, and the next
     * request starts at item 40.
     */
    private var param_offset: Int = 0

    private fun initRefreshLayout() {
        refreshLayout.setOnRefreshListener { refreshLayout ->
            param_offset = 0
            getOrders()
        }
        refreshLayout.setOnLoadMoreListener { refreshLayout ->
            getOrders()
        }
    }

    /**
     * Statuses 3 and 4 pass through as UPCOMING and PLAN for the details screen. Every other
     * status, and a null order, maps to 0, which shows no actions there.
     */
    private fun getSource(entity: OrderedTaskEntity?): Int {
        if (entity == null) {
            return 0
        }
        if (entity.status == 3) {
            return 3
        }
        if (entity.status == 4) {
            return 4
        }
        return 0
    }

    private fun getOrders() {
        if (status == 0) {
            return
        }
        // The page size of 20 here must match the multiplier used for the offset.
        presenter.getOrders(status, param_offset * 20)
    }


    /**
     * A null result neither closes the refresh header or footer nor advances the page.
     */
    override fun onShowOrderedTasks(orderedTaskEntities: List<OrderedTaskEntity>?) {
        if (orderedTaskEntities == null) {
            return
        }
        if (param_offset == 0) {
            orderTaskAdapter.setNewInstance(orderedTaskEntities as MutableList<OrderedTaskEntity>)
        } else {
            orderTaskAdapter.addData(orderedTaskEntities)
        }
        refreshLayout.closeHeaderOrFooter()
        // The page advances after every non-null result, even an empty one.
        param_offset++
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            EventCode.REFRESH_ORDERS -> {
                // Resetting the page first makes the reply replace the list instead of appending
                // to it.
                param_offset = 0
                getOrders()
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * The status travels in the arguments, so onCreate can read it again when the fragment is
         * recreated.
         */
        fun newInstance(status: Int): OrderFragment {
            val newOrderFragment = OrderFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            newOrderFragment.arguments = bundle
            return newOrderFragment
        }
    }
}
