/*
 * The presenter creates or edits a payment application from parameter maps, or loads one by id.
 * The view is told of success or shown the PaymentEntity.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.PaymentEntity

interface ApplyPaymentContract {
    interface View {
        fun onApplySuccess()

        fun onShowApplyDetails(entity: PaymentEntity)
    }

    interface Presenter {
        fun getApplyDetails(id: Int)
        fun applyPayment(params: MutableMap<String, Any>)
        fun editApplyPayment(params: MutableMap<String, Any>)
    }
}
