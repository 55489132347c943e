/*
 * Binds OrderedTaskEntity rows for the assigner's task list: module, subject, and start and due
 * dates formatted by DateUtil. The status badge is hidden first. It is shown only when
 * XConstant.getOrderStatus, called with true, returns a style, and then takes that style's colour
 * and text.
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

class AssignerOrderTaskAdapter : BaseQuickAdapter<OrderedTaskEntity, BaseViewHolder>(R.layout.assigner_ordered_task_item_layout) {

    override fun convert(holder: BaseViewHolder, item: OrderedTaskEntity) {
        holder.setText(R.id.tv_modules, item.modules)
        holder.setText(R.id.tv_order_task_subject, item.name)
        holder.setText(R.id.tv_order_task_start_time, DateUtil.formatToYMD(item.bgndate))
        holder.setText(R.id.tv_order_task_end_time, DateUtil.formatToYMD(item.duedate))

        // Hiding before the lookup resets recycled rows, so a null style leaves the badge gone
        // without needing an else branch.
        holder.getView<RoundTextView>(R.id.tv_status_accept).visibility = View.GONE

        // Passes true here, where AcceptedOrderTaskAdapter passes false for the same field.
        val entity = XConstant.getOrderStatus(item.status, true)
        if (entity != null) {
            holder.getView<RoundTextView>(R.id.tv_status_accept).visibility =  View.VISIBLE
            holder.getView<RoundTextView>(R.id.tv_status_accept).let {
                val context = it.context
                it.setBackgroundColor(ContextCompat.getColor(context, entity.bgcolor))
                it.text = entity.text
            }
        }
    }


}
