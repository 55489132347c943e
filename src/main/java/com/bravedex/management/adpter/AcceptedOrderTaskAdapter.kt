/*
 * Binds each OrderedTaskEntity to a list row. convert fills in the module, the subject, and the
 * start and due dates, then asks XConstant.getOrderStatus for a status style. When a style comes
 * back, the rounded badge shows its text on its background colour. When none does, the badge is
 * hidden.
 */
package com.bravedex.management.adpter

import android.view.View

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.OrderedTaskEntity
import com.norbemex.baselibrary.utils.DateUtil

class AcceptedOrderTaskAdapter : BaseQuickAdapter<OrderedTaskEntity, BaseViewHolder>(R.layout.my_ordered_task_item_layout) {

    override fun convert(holder: BaseViewHolder, item: OrderedTaskEntity) {
        holder.setText(R.id.tv_modules, item.modules)
                .setText(R.id.tv_order_task_subject, item.name)
                .setText(R.id.tv_order_task_start_time, DateUtil.formatToYMD(item.bgndate))
                .setText(R.id.tv_order_task_end_time, DateUtil.formatToYMD(item.duedate))

        // Passes false here, where AssignerOrderTaskAdapter passes true for the same status field.
        val entity = XConstant.getOrderStatus(item.status, false)
        if (entity != null) {
            holder.getView<RoundTextView>(R.id.tv_status_accept).visibility = View.VISIBLE
            holder.getView<RoundTextView>(R.id.tv_status_accept).let {
                val context = it.context
                it.setBackgroundColor(ContextCompat.getColor(context, entity.bgcolor))
                it.text = entity.text
            }
        } else {
            // Rows are recycled, so a badge made visible for an earlier item has to be hidden
            // again here.
            holder.getView<RoundTextView>(R.id.tv_status_accept).visibility = View.GONE
        }
    }


}
