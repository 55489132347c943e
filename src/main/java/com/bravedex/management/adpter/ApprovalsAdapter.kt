/*
 * Renders ApprovalEntity items in the same row layout ApplyAdapter uses, filling in the apply
 * date, applier, title and comment text, and does not hide the comment views. Status and icon come
 * from the same lookups. item.status selects a style from APPROVAL_STATUS_TITLE_COLORS, and
 * formType selects an icon from APPROVAL_FORMTYPE_ICON, with a generic icon for unlisted types.
 */
package com.bravedex.management.adpter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.ApprovalEntity
import com.norbemex.baselibrary.utils.DateUtil

class ApprovalsAdapter(data: MutableList<ApprovalEntity>?) : BaseQuickAdapter<ApprovalEntity, BaseViewHolder>(R.layout.item_approve_msg2_layout, data) {
    override fun convert(helper: BaseViewHolder, item: ApprovalEntity) {
        helper.setText(R.id.apply_date, DateUtil.formatToYMD(item.applyDate))
                .setText(R.id.applicant, item.applierName)
                .setText(R.id.apply_title, item.name)
                .setText(R.id.tv_comment, item.comment)
        // Keyed by status here, where ApplyAdapter uses approval; a missing key leaves the status
        // view as it was last bound.
        val approvalStatusStyle = XConstant.APPROVAL_STATUS_TITLE_COLORS[item.status]
        if (approvalStatusStyle != null) {
            val tvStatus: RoundTextView = helper.getView(R.id.tv_status)
            helper.setText(R.id.tv_status, approvalStatusStyle.text)
            tvStatus.setBackgroundColor(ContextCompat.getColor(context, approvalStatusStyle.bgcolor))
        }
        val icon = helper.getView<ImageView>(R.id.statusIcon)
        if (XConstant.APPROVAL_FORMTYPE_ICON.containsKey(item.formType)) {
            // Returns early on a null mapping, and a zero or negative id sets no image.
            val imageId = XConstant.APPROVAL_FORMTYPE_ICON[item.formType] ?: return
            if (imageId > 0) icon.setImageResource(imageId)
        }else{
            icon.setImageResource(R.drawable.icon_apply_tongyong)
        }
    }

}
