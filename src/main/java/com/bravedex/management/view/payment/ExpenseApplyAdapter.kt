/*
 * Binds one expense application to a list row. The form type title, the applier name and the apply
 * date (formatted as date plus hours and minutes) go into text views. Two rounded badges show the
 * payment status and the approval state. Each badge looks its code up in an XConstant map and
 * takes a text and one color, which it uses for both the border and the text.
 */
package com.bravedex.management.view.payment

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.ExpenseApplyEntity
import com.norbemex.baselibrary.utils.DateUtil

class ExpenseApplyAdapter(layoutResId: Int) : BaseQuickAdapter<ExpenseApplyEntity,BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ExpenseApplyEntity) {

        XConstant.APPROVAL_FORMTYPE_TITLE.get(item.formType)?.let {
            helper.setText(R.id.tv_name,it)
        }

        helper.setText(R.id.tv_applier_name,item.applierName)
            .setText(R.id.tv_apply_date, DateUtil.formatToYMD_HM(item.applyDate))

        var status = helper.getView<RoundTextView>(R.id.tv_status)

        // bgcolor is a color resource id, resolved against the adapter's context before it is
        // applied to the badge.
        XConstant.PAYMENT_STATUS.get(item.status)?. let {

            status.text = it.text
            status.setBorderColor(ContextCompat.getColor(context,it.bgcolor))
            status.setTextColor(ContextCompat.getColor(context,it.bgcolor))
            status.visibility = View.VISIBLE
        }?:let {
            // A status code with no map entry hides the badge with INVISIBLE rather than GONE, so
            // it keeps its space and the row layout does not shift.
            status.visibility = View.INVISIBLE
        }

        var approval =  helper.getView<RoundTextView>(R.id.tv_approval)

        // This follows the same lookup as the status badge, but against the approval map and with
        // item.approval as the key.
        XConstant.APPROVAL_STATUS_TITLE_COLORS.get(item.approval)?. let {

            approval.text = it.text
            approval.setBorderColor(ContextCompat.getColor(context,it.bgcolor))
            approval.setTextColor(ContextCompat.getColor(context,it.bgcolor))
            approval.visibility = View.VISIBLE
        }?:let {
            approval.visibility = View.INVISIBLE
        }
    }

}
