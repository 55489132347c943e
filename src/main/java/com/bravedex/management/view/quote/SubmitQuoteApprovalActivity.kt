package com.bravedex.management.view.quote

import android.content.Intent
import android.widget.Button

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.helper.view.StepListHelper
import com.bravedex.management.mvp.model.ApplyModel
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

class SubmitQuoteApprovalActivity : BaseActivity<Any, BasePresenter<Any>>() {

    // Filled from the "quote" extra
    @JvmField
    var mQuoteEntity: QuoteEntity? = null

    /**
     * Passed unchanged to StepListHelper.onAttach as its type argument; nothing in this class
     * reassigns it.
     */
    private var fromType = 20
    /**
     * Holds the workflow selection; the click handler treats a getWorkflow() of 0 as nothing
     * chosen yet.
     */
    private var mStepListHelper = StepListHelper()

    override fun setLayID(): Int = R.layout.activity_submit_quote_approval

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("提交内部审批")

        // Attaching here binds the helper to the catalog item, step title and approval list,
        // before any click or activity result can reach it.
        mStepListHelper.onAttach(this, fromType, findViewById(R.id.item_catalog),
                findViewById(R.id.step_title), findViewById(R.id.rv_approval))

        val item_name = findViewById<ItemViewGroup>(R.id.item_name)
        // With no quote injected, null is passed through as the displayed name.
        item_name.setRightText(mQuoteEntity?.name)

        initOnClick()
    }

    private fun initOnClick() {
        findViewById<Button>(R.id.btn_define).setOnClickListener {
            // A missing quote makes the click do nothing at all, with no message.
            val quoteEntity = mQuoteEntity ?: return@setOnClickListener

            // A workflow of 0 stops the request and shows a toast, so no submission ever goes out
            // without a workflow.
            if (mStepListHelper.getWorkflow() == 0) {
                showToast("请选择审批流程")
                return@setOnClickListener
            }
            // The owner submits the agreement itself, anyone else asks for a price confirmation
            if (UserUtils.getInstance().compareOwner(quoteEntity.owner)) {
                // The owner's request sends the quote's contract, its id and the workflow.
                val map = mutableMapOf<String, Any?>()
                map["contract"] = quoteEntity.contract
                map["id"] = quoteEntity.id
                map["workflow"] = mStepListHelper.getWorkflow()
                ApplyModel().submitAgreement(map, object : OnHttpSuccessListener(true) {
                    override fun onSuccess(tag: Any?, data: String) {
                        // The screen closes first; the three events then let other listening
                        // screens refresh notifications, the quote list and the quote details.
                        finish()
                        EventBusUtils.post(EventMessage<Any>(EventCode.NOTIFICATION_REFRESH))
                        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_QUOTE_LIST))
                        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_QUOTE_DETAILS))
                    }
                })
            } else {
                val map = mutableMapOf<String, Any?>()
                // The non-owner's request sends the quote id under the "agreement" key, together
                // with the workflow.
                quoteEntity.id
                    .apply { map["agreement"] = this }
                map["workflow"] = mStepListHelper.getWorkflow()
                ApplyModel().applyPriceConfirm(map, object : OnHttpSuccessListener(true) {

                    override fun onSuccess(tag: Any?, data: String) {
                        finish()
                        EventBusUtils.post(EventMessage<Any>(EventCode.NOTIFICATION_REFRESH))
                        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_QUOTE_LIST))
                        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_QUOTE_DETAILS))
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results that carry data are forwarded, and only the resultCode goes along, so the
        // helper can tell results apart by that code alone.
        if (data != null) {
            mStepListHelper.registerActivityResult(resultCode, data)
        }
    }
}
