/*
 * Renders WorkFlowEntity items in the approval message layout: title, instance date and creator
 * name, with the comment title and comment views hidden. The approval code picks a status text and
 * colour from XConstant.APPROVAL_STATUS_TITLE_COLORS. The form type picks an icon from
 * XConstant.APPROVAL_FORMTYPE_ICON, and unlisted types get a generic icon.
 */
package com.bravedex.management.adpter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.WorkFlowEntity
import com.norbemex.baselibrary.utils.DateUtil

class ApplyAdapter(data: MutableList<WorkFlowEntity>?) : BaseQuickAdapter<WorkFlowEntity, BaseViewHolder>(R.layout.item_approve_msg2_layout, data) {
    override fun convert(helper: BaseViewHolder, item: WorkFlowEntity) {
        helper.setText(R.id.apply_title, item.name)
                .setText(R.id.apply_date, DateUtil.formatToYMD(item.instdate))
                .setText(R.id.applicant, item.creatorName)
                .setGone(R.id.tv_comment_Title, true)
                .setGone(R.id.tv_comment, true)
        // Keyed by item.approval; when this code has no style, the status view is not updated on
        // this bind.
        val approvalStatusStyle = XConstant.APPROVAL_STATUS_TITLE_COLORS[item.approval]
        if (approvalStatusStyle != null) {
            val tvStatus: RoundTextView = helper.getView(R.id.tv_status)
            helper.setText(R.id.tv_status, approvalStatusStyle.text)
            tvStatus.setBackgroundColor(ContextCompat.getColor(context, approvalStatusStyle.bgcolor))
        }
        val icon = helper.getView<ImageView>(R.id.statusIcon)
        if (XConstant.APPROVAL_FORMTYPE_ICON.containsKey(item.formType)) {
            // A key mapped to null returns from convert at once, leaving the icon as it was; only
            // positive resource ids are applied.
            val imageId = XConstant.APPROVAL_FORMTYPE_ICON[item.formType] ?: return
            if (imageId > 0) icon.setImageResource(imageId)
        }else{
            icon.setImageResource(R.drawable.icon_apply_tongyong)
        }
    }
}
