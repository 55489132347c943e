package com.bravedex.management.view.payment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ExpenseApplyEntity
import com.bravedex.management.entity.filter.ExpenseApplyListFilter
import com.bravedex.management.mvp.model.ExpenseModel
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.widget.ItemDecoration.CommonItemDecoration
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Paged list of expense applications; reloads from the first page on pull-to-refresh, a returned
 * filter, or event codes EventCode.REFRESH_APPLYS and EventCode.REFRESH_PAYMENT_STATUS.
 */
class ExpenseApplyListActivity :BaseActivity<Any,BasePresenter<Any>>() {
    override fun setLayID(): Int {
        return R.layout.activity_expense_apply_list
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * This is a page index, not an item offset; getExpenses multiplies it by 20 when building the
     * request.
     */
    private var param_offset = 0
    private var param_status = 0
    private var param_department = 0
    /**
     * This filter is sent to the filter screen and replaced only when that screen returns a
     * non-null filter.
     */
    private var mFilter = ExpenseApplyListFilter()
    override fun todo() {
        setToolbarTitle("报销申请")

        initView()

        getExpenses()
    }

    /**
     * The adapter is created with the activity, so initView and every getExpenses callback work on
     * the same instance.
     */
    private val expenseAdapter = ExpenseApplyAdapter(R.layout.item_expense_apply_layout)
    private fun initView() {

        setRightText("筛选")
        setRightTextClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {

                // Request code 0; the result is matched only by result code IntentConstant.CHECK_PAYMENT_FILTER_RESULT_CODE in
                // onActivityResult.
                ARouter.getInstance().build("/App/ExpenseApplyListFilter").withSerializable("filter",mFilter).navigation(this@ExpenseApplyListActivity,0)

            }

        })
        var recycle = findViewById<RecyclerView>(R.id.rv_expense)
        recycle.adapter = expenseAdapter
        recycle.addItemDecoration(CommonItemDecoration(UiUtils.getDimen(R.dimen.dp_12),4))
        // Tapping a row opens the detail route with the row's id and PageType 1. A null item, for
        // example a position outside the data, opens nothing.
        expenseAdapter.setOnItemClickListener { adapter, view, position ->

            var item = expenseAdapter.getItem(position)

            if (item!=null){

                ARouter.getInstance().build("/App/ApplyExpenseDetails")
                        .withInt("id",item.id)
                        .withInt("PageType",1)
                        .navigation()

            }

        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

                // Going back to page 0 makes the success callback replace the list instead of
                // appending to it.
                param_offset = 0

                getExpenses()

            }

        })

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

                // The offset is not changed here, because the last successful load already
                // advanced it to the next page.
                getExpenses()

            }

        })
    }

    /**
     * The status and department are copied from mFilter on every call, so a newly returned filter
     * takes effect on the next load.
     */
    private fun getExpenses(){
        mFilter?.let {

            param_status = it.status
            param_department =it.department
        }

        // pages of 20 entries
        ExpenseModel().getExpenses(param_status,param_department,param_offset* 20,object : OnHttpEntitysListener<ExpenseApplyEntity>() {

            override fun onSucceed(tag: Any?, result: MutableList<ExpenseApplyEntity>) {

                if (param_offset == 0) {

                    // On page 0 the result replaces all current rows, which also clears the rows
                    // of an earlier filter.
                    expenseAdapter.setNewInstance(result)

                } else {

                    expenseAdapter.addData(result as Collection<ExpenseApplyEntity>)

                }
                // The empty view is set after the data, so it shows only when the adapter ends up
                // holding no rows.
                expenseAdapter.setEmptyView(this@ExpenseApplyListActivity.getEmptyView())
                // The offset advances only inside onSucceed, so the next load-more requests the
                // page after the one just shown.
                param_offset++
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // IntentConstant.CHECK_PAYMENT_FILTER_RESULT_CODE: result code of the filter screen
        if (data!=null && resultCode == IntentConstant.CHECK_PAYMENT_FILTER_RESULT_CODE){
            // A missing or wrongly typed extra yields null, and the current filter and list are
            // then kept.
            var filter = data.getSerializableExtra("filter") as? ExpenseApplyListFilter
            if ( filter!=null ){
                mFilter = filter
                param_offset = 0
                getExpenses()
            }
        }
    }

    /**
     * This runs on the main thread because it touches the adapter through getExpenses. The
     * activity receives events because isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg : EventMessage<Any>){
        when(msg.code){
            EventCode.REFRESH_APPLYS,
            EventCode.REFRESH_PAYMENT_STATUS->{
                // EventCode.REFRESH_PAYMENT_STATUS is posted by MarkPaymentActivity after a payment is marked, so the list
                // reloads from the top.
                param_offset = 0
                getExpenses()
            }

        }
    }
}
