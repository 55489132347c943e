/*
 * Binds ordered task entities into ordered_task_item_layout rows. Each row shows the contract
 * name, undertake mode, a status label, the begin and due dates, the vendor and the amount.
 */
package com.bravedex.management.adpter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.utils.setGone
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.utils.StringConvert
import com.norbemex.baselibrary.utils.DateUtil

class OrderedTasksAdapter(data: MutableList<OrderedTaskEntity>?)
    :BaseQuickAdapter<OrderedTaskEntity,BaseViewHolder>(R.layout.ordered_task_item_layout,data){
    override fun convert(holder: BaseViewHolder, item: OrderedTaskEntity) {
        holder.setText(R.id.name,item.contractName)
        // The mode text is set only when paymode is a known key. An unknown mode leaves whatever
        // text the view had before.
        if (XConstant.UNDERTAKE_TYPES.containsKey(item.paymode)){
            holder.setText(R.id.manner,XConstant.UNDERTAKE_TYPES[item.paymode])//承接方式
        }
        val label = holder.getView<RoundTextView>(R.id.label)
        // setGone(true) is applied before the lookup. Visibility becomes VISIBLE only when
        // getOrderStatus, called with false, returns an entry, which then supplies the background
        // colour and text.
        label.setGone(true)
        var orderStatus=XConstant.getOrderStatus(item.status,false)
        if (orderStatus!=null){
            label.visibility=View.VISIBLE
            label.setBackgroundColor(ContextCompat.getColor(context,orderStatus.bgcolor))
            label.text=orderStatus.text
        }
        // Both dates go through DateUtil.formatToYMD and are joined by 至, giving a start至end span.
        holder.setText(R.id.day,DateUtil.formatToYMD(item.bgndate)+"至"+DateUtil.formatToYMD(item.duedate))//执行时间
            .setText(R.id.parties,item.vendorName)//乙方
            .setText(R.id.funds,StringConvert.getNotScience(item.amount))//款项金额

    }
}
