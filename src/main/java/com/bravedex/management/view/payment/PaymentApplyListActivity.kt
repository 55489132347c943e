/*
 * Shows a paged list of payment applications and reloads it from the first page after a
 * pull-to-refresh, a filter change or a refresh event. getPayments is the only loader. It sends
 * the current filter status and a page offset, then either replaces or appends the adapter data
 * based on param_offset. param_offset is reset to 0 by each full reload and advanced by each
 * successful response. The filter screen is opened for a result and its reply arrives in
 * onActivityResult.
 */
package com.bravedex.management.view.payment

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.RoutineAppEntity
import com.bravedex.management.entity.filter.PaymentApplyListFilter
import com.bravedex.management.mvp.model.ApplyModel
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.widget.ItemDecoration.CommonItemDecoration
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import kotlinx.android.synthetic.main.activity_payment_apply_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

class PaymentApplyListActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Counts the pages loaded so far, not items: the request sends 20 times this value, and 0
     * means the next response replaces the list instead of appending to it.
     */
    private var param_offset: Int = 0
    /**
     * The filter shown to and returned by the filter screen; of its fields only status is sent
     * with the request.
     */
    private var mFilter: PaymentApplyListFilter = PaymentApplyListFilter()

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun setLayID(): Int {
        return R.layout.activity_payment_apply_list
    }

    /**
     * initView runs first so the adapter is attached to the RecyclerView before getPayments can
     * deliver data into it.
     */
    override fun todo() {
        setToolbarTitle("付款申请")
        initView()
        getPayments()
    }

    private fun initView() {
        setRightText("筛选")
        setRightTextClickListener(View.OnClickListener {
            // Passes the current filter so the filter screen starts from it; request code 0 is not
            // checked when the reply comes back.
            ARouter.getInstance()
                .build("/App/PaymentApplyListFilter")
                .withSerializable("filter", mFilter)
                .navigation(this, 0)
        })
        rv_payment.adapter = paymentAdapter
        rv_payment.addItemDecoration(CommonItemDecoration(UiUtils.getDimen(R.dimen.dp_12), 4))
        paymentAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as RoutineAppEntity?)?.let { entity ->
                ARouter.getInstance()
                    .build("/App/ApplyPaymentDetails")
                    .withInt("id", entity.id)
                    .withInt("PageType", 1)
                    .navigation()
            }
        }

        refreshLayout.setOnRefreshListener {
            // Resetting to page 0 makes the next response replace the data instead of appending to
            // it.
            param_offset = 0
            getPayments()
        }

        refreshLayout.setOnLoadMoreListener {
            // The counter is left as is, so this fetches the page after the last one loaded.
            getPayments()
        }
    }

    private fun getPayments() {
        // Type 16 is fixed; offset is the page count times a page size of 20, e.g. param_offset 2
        // sends offset 40.
        val param = LinkedHashMap<String, Any>().apply {
            put("type", 16)
            put("status", mFilter.status)
            put("offset", 20 * param_offset)
        }
        ApplyModel().getRoutineApps(param, object : OnHttpEntitysListener<RoutineAppEntity>() {
            override fun onSucceed(tag: Any?, result: MutableList<RoutineAppEntity>) {
                // Page 0 replaces the list and later pages append. After the first success the
                // counter is 1, so the next load-more sends offset 20.
                if (param_offset == 0) {
                    paymentAdapter.setNewInstance(result)
                } else {
                    paymentAdapter.addData(result)
                }
                param_offset++
                paymentAdapter.setEmptyView(this@PaymentApplyListActivity.getEmptyView())

                // Closes whichever indicator is showing, the refresh header or the load-more
                // footer.
                refreshLayout.closeHeaderOrFooter()
            }
        })
    }

    val paymentAdapter = object :
        BaseQuickAdapter<RoutineAppEntity, BaseViewHolder>(R.layout.item_expense_apply_layout) {
        override fun convert(helper: BaseViewHolder, item: RoutineAppEntity) {

            // If the form type has no title in the map, tv_name is not set in this call.
            XConstant.APPROVAL_FORMTYPE_TITLE[item.formType]?.let {
                helper.setText(R.id.tv_name, it)
            }
            helper.setText(R.id.tv_applicant, item.applierName)
                .setText(R.id.tv_applicant_time, DateUtil.formatToYMD_HM(item.applyDate))

            val tvStatus = helper.getView<RoundTextView>(R.id.tv_status)
            // One map entry supplies both the label and the color, which is used for the border
            // and the text alike. A status missing from the map hides the label with INVISIBLE, so
            // the row keeps its layout space.
            XConstant.PAYMENT_STATUS[item.status]?.let {
                tvStatus.text = it.text
                tvStatus.setBorderColor(ContextCompat.getColor(context, it.bgcolor))
                tvStatus.setTextColor(ContextCompat.getColor(context, it.bgcolor))
                tvStatus.visibility = View.VISIBLE
            } ?: let {
                tvStatus.visibility = View.INVISIBLE
            }

            val tvApproval = helper.getView<RoundTextView>(R.id.tv_approval)
            // Same pattern as the status label, keyed by the approval value in a separate map.
            XConstant.APPROVAL_STATUS_TITLE_COLORS[item.approval]?.let {
                tvApproval.text = it.text
                tvApproval.setBorderColor(ContextCompat.getColor(context, it.bgcolor))
                tvApproval.setTextColor(ContextCompat.getColor(context, it.bgcolor))
                tvApproval.visibility = View.VISIBLE
            } ?: let {
                tvApproval.visibility = View.INVISIBLE
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        // Returning true registers this screen with EventBus, without which onReceiver would get
        // no events.
        return true
    }

    /**
     * Delivered on the main thread because the handler reloads data that ends up in the adapter
     * and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            // Event code EventCode.REFRESH_PAYMENT_STATUS reloads the list from the first page; other codes are ignored
            // here.
            EventCode.REFRESH_PAYMENT_STATUS ->
            {
                param_offset = 0
                getPayments()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatches on resultCode alone. The filter is applied only when the "filter" extra is a
        // PaymentApplyListFilter, and it then triggers a reload from page 0.
        when (resultCode) {
            IntentConstant.CHECK_PAYMENT_FILTER_RESULT_CODE ->
            {
                data?.getSerializableExtra("filter")?.let {
                    (it as? PaymentApplyListFilter)?.let {
                        mFilter = it
                        param_offset = 0
                        getPayments()
                    }
                }
            }
        }
    }
}
