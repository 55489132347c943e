/*
 * The presenter submits a message application from a parameter map or loads one by id, and the
 * view shows the detail or confirms the submission.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.CompanyMessageEntity

interface ApplyNoticeContract {

    interface View {
        fun showApplyDetail(bean: CompanyMessageEntity)

        fun applySuccess()
    }

    interface Presenter {

        fun applyMessage(params: MutableMap<String, Any>)

        fun getApplyDetail(id: Int)
    }
}
