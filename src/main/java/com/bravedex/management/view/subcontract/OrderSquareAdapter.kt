/*
 * Binds each OrderedTaskEntity to a row: the contract name, a date range from bgndate to duedate,
 * the amount formatted by StringConvert.getNotScience, and a status badge whose colour and label
 * come from XConstant.BIDDING_STATUS.
 */
package com.bravedex.management.view.subcontract

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.utils.StringConvert
import com.norbemex.baselibrary.utils.DateUtil

class OrderSquareAdapter(layoutId: Int) : BaseQuickAdapter<OrderedTaskEntity, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: OrderedTaskEntity) {
        holder.setText(R.id.tv_sec_name,item.contractName)

        // The range runs from the start date, bgndate, to the due date, duedate.
        holder.setText(R.id.time ,  DateUtil.formatToYMD(item.bgndate)+"至"+DateUtil.formatToYMD(item.duedate))
        holder.setText(R.id.maxPrice ,  StringConvert.getNotScience( item.amount))

        val status = holder.getView<TextView>(R.id.order_status)
        // A status that has an entry in the map shows the badge with that entry's background
        // colour resource and text; a status missing from the map hides the badge.
        XConstant.BIDDING_STATUS[item.status]?.let {
            holder.getView<RoundTextView>(R.id.status).run {
                visibility = View.VISIBLE
                setBackgroundColor(ContextCompat.getColor(this@OrderSquareAdapter.context, it.bgcolor) )
                text = it.text
            }
        } ?: run {
            // Hiding is done explicitly because rows are recycled, and a reused view could
            // otherwise keep the badge from an earlier item.
            holder.getView<RoundTextView>(R.id.status).run {
                visibility = View.GONE
            }
        }

    }
}
