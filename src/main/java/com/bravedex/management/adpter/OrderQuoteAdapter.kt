/*
 * Fills item_quote_layout rows for quotes with the creator, signing date, name, and amount, where
 * the amount goes through StringConvert.getNotScience and gets a 元 suffix. Up to three labels are
 * then driven by XConstant tables: hasLabel by QUOTE_TYPE[item.type], label by
 * QUOTE_STATUS[item.status], and label2 by APPROVAL_STATUS_TITLE_COLORS[item.approval]. Each table
 * entry gives text plus a colour resource, which is resolved through the adapter context.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.utils.StringConvert
import com.norbemex.baselibrary.utils.DateUtil

class OrderQuoteAdapter: BaseQuickAdapter<QuoteEntity,BaseViewHolder>(R.layout.item_quote_layout) {
    override fun convert(holder: BaseViewHolder, item: QuoteEntity) {
        holder.setText(R.id.tv_creator_name,item.creatorName)
                .setText(R.id.tv_draw_date, DateUtil.formatToYMD(item.drawdate))//签订日期
                .setText(R.id.tv_camount,StringConvert.getNotScience(item.camount)+"元")
                .setText(R.id.tv_name,item.name)
        val hasLabel = holder.getView<TextView>(R.id.hasLabel)
        // An unknown type hides this label, so a recycled row does not show the previous quote's
        // type.
        var bidding =XConstant.QUOTE_TYPE[item.type]
        if (bidding!=null){
            hasLabel.text=bidding.text
            hasLabel.setTextColor(ContextCompat.getColor(context,bidding.bgcolor))
            hasLabel.visibility=View.VISIBLE
        }else{
            hasLabel.visibility=View.GONE
        }
        val label = holder.getView<RoundTextView>(R.id.label)
        val label2= holder.getView<RoundTextView>(R.id.label2)
        // The status label is always made visible. If status has no table entry, its text and
        // colours are left as the view already held them.
        label.visibility=View.VISIBLE
        val titleAndTextColor = XConstant.QUOTE_STATUS[item.status]
        if (titleAndTextColor!=null){
            val colorRes = ContextCompat.getColor(context,titleAndTextColor.bgcolor)
            label.text=titleAndTextColor.text
            label.setTextColor(colorRes)
            label.setBorderColor(colorRes)
        }
        // Statuses 3, 5, 6 and 7 hide the approval label. For example, status 4 keeps it visible
        // and colours it from item.approval.
        if (item.status == 3 || item.status == 5 ||item.status == 6 || item.status == 7) {
            label2.visibility = View.GONE
        } else {
            label2.visibility = View.VISIBLE
            var approvalTextAndBackGroundColor = XConstant.APPROVAL_STATUS_TITLE_COLORS[item.approval]
            // If approval has no entry, only the visibility of label2 is changed here.
            if (approvalTextAndBackGroundColor!=null){
                val colorRes = ContextCompat.getColor(context,approvalTextAndBackGroundColor.bgcolor)
                label2.text = approvalTextAndBackGroundColor.text
                label2.setTextColor(colorRes)
                label2.setBorderColor(colorRes)
            }
        }
    }
}
