package com.bravedex.management.view.quote

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.QuoteEntity
import com.norbemex.baselibrary.utils.DateUtil
import com.tencent.qcloud.R

class QuoteAdapter(layoutResId: Int) : BaseQuickAdapter<QuoteEntity, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: QuoteEntity) {
        holder.setText(com.bravedex.management.R.id.tv_creator_name, item.creatorName)
            .setText(com.bravedex.management.R.id.tv_draw_date, DateUtil.formatToYMD(item.drawdate))
            .setText(com.bravedex.management.R.id.tv_camount, "${item.camount}元")
            .setText(R.id.tv_name, item.name)
        val quote_type_text = holder.getView<TextView>(com.bravedex.management.R.id.quote_type_text)
        XConstant.QUOTE_TYPE[item.type]?.apply {
            quote_type_text.text = this.text
            quote_type_text.setTextColor(
                ContextCompat.getColor(
                    context,
                    this.bgcolor
                )
            )
            quote_type_text.visibility = View.VISIBLE
        } ?: let {
            quote_type_text.visibility = View.GONE
        }
        val tv_status = holder.getView<RoundTextView>(com.bravedex.management.R.id.tv_status)
        val tv_select_status = holder.getView<RoundTextView>(com.bravedex.management.R.id.tv_select_status)
        tv_status.visibility = View.VISIBLE
        XConstant.QUOTE_STATUS[item.status]?.apply {
            val color = ContextCompat.getColor(context, this.bgcolor)
            tv_status.text = this.text
            tv_status.setTextColor(color)
            tv_status.setBorderColor(color)
        }
        if (item.status == 3
            || item.status == 5
            || item.status == 6
            || item.status == 7) {
            tv_select_status.visibility = View.GONE
        } else {
            tv_select_status.visibility = View.VISIBLE
            XConstant.APPROVAL_STATUS_TITLE_COLORS[item.approval]?.apply {
                val color = ContextCompat.getColor(context, this.bgcolor)
                tv_select_status.text = this.text
                tv_select_status.setTextColor(color)
                tv_select_status.setBorderColor(color)
            }
        }
    }
}
