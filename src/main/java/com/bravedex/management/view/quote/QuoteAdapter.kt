/*
 * Binds one quote row: creator, draw date as year-month-day, amount with a 元 suffix and name. Up
 * to three labels are looked up in XConstant tables by type, status and approval.
 */
package com.bravedex.management.view.quote

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.QuoteEntity
import com.norbemex.baselibrary.utils.DateUtil

/**
 * @description 报价列表的adapter
 */
class QuoteAdapter(layoutResId: Int) : BaseQuickAdapter<QuoteEntity,
	BaseViewHolder>(layoutResId)  {

	override fun convert(holder: BaseViewHolder, item: QuoteEntity) {
		holder.setText(R.id.tv_creator_name,item.creatorName)
			.setText(R.id.tv_draw_date, DateUtil.formatToYMD(item.drawdate))
			.setText(R.id.tv_camount,"${item.camount}元")
			.setText(com.tencent.qcloud.R.id.tv_name,item.name)

		val tvType = holder.getView<TextView>(R.id.tv_type)
		val quoteType = XConstant.QUOTE_TYPE[item.type]
		// A type missing from QUOTE_TYPE hides the label; both branches set visibility because row
		// views are reused.
		if (quoteType != null) {
			tvType.text = quoteType.text
			tvType.setTextColor(ContextCompat.getColor(context, quoteType.bgcolor))
			tvType.setVisibility(View.VISIBLE)
		}else{
			tvType.setVisibility(View.GONE)
		}

		val tvState = holder.getView<RoundTextView>(R.id.tv_state)
		val tvApproval = holder.getView<RoundTextView>(R.id.tv_approval)
		tvState.setVisibility(View.VISIBLE)
		val statusBean = XConstant.QUOTE_STATUS[item.status]
		// The text and both colours come from the same table entry, so the border always matches
		// the text colour.
		statusBean?.apply {
			val color = ContextCompat.getColor(context, bgcolor)
			tvState.setText(text)
			tvState.setTextColor(color)
			tvState.setBorderColor(color)
		}

		// Statuses 3, 5, 6 and 7 show no approval label; any other status, such as 2, shows the
		// entry for item.approval.
		if(item.status == 3 || item.status == 5 || item.status == 6 || item.status == 7) {
			tvApproval.setVisibility(View.GONE)
		}else{
			tvApproval.setVisibility(View.VISIBLE)
			val approvalStatusBean = XConstant.APPROVAL_STATUS_TITLE_COLORS[item.approval]
			approvalStatusBean?.apply {
				val color = ContextCompat.getColor(context, bgcolor)
				tvApproval.setText(text)
				tvApproval.setTextColor(color)
				tvApproval.setBorderColor(color)
			}
		}
	}
}
