/*
 * Renders approval process steps as a vertical timeline. Each row hides its connector lines at the
 * ends of the list, based on its layout position and the list size. It builds a styled title from
 * the acceptor or role and the step name. The numeric status decides the status text, icon, review
 * time and comment visibility. All position checks use layoutPosition against data.size.
 */
package com.bravedex.management.adpter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.entity.ApplyProcessStepEntity
import com.bravedex.management.helper.view.StepListHelper
import com.norbemex.baselibrary.utils.DateUtil

class ReviewProcess2Adapter(data: MutableList<ApplyProcessStepEntity>?) :
    BaseQuickAdapter<ApplyProcessStepEntity, BaseViewHolder>(R.layout.review_process_step_item, data) {

    override fun convert(helper: BaseViewHolder, item: ApplyProcessStepEntity) {
        // With a single step, both connector lines are hidden.
        if (data.size == 1) {
            // 仅有一个节点的时候
            helper.getView<View>(R.id.lin_bottom).visibility = View.INVISIBLE
            helper.getView<View>(R.id.line_top).visibility = View.INVISIBLE
        }
        // For 3 steps, row 0 hides its top line, row 2 hides its bottom line, and row 1 shows its
        // bottom line.
        if (helper.layoutPosition == 0) {
            helper.getView<View>(R.id.line_top).visibility = View.INVISIBLE
        } else if (helper.layoutPosition == data.size - 1) {
            helper.getView<View>(R.id.lin_bottom).visibility = View.INVISIBLE
        } else {
            helper.getView<View>(R.id.lin_bottom).visibility = View.VISIBLE
        }
        val spanUtils = SpanUtils.with(helper.getView<TextView>(R.id.applyName))
        // An acceptor of 0 shows the role name alone; otherwise the acceptor's name is followed by
        // the role in 12sp grey, because the styling calls apply to the span appended just before
        // them.
        if (item.acceptor == 0) {
            spanUtils.append(item.acceptRoleName);
        } else {
            spanUtils.append(item.acceptorName)
            if (!TextUtils.isEmpty(item.acceptRoleName)) {
                spanUtils.append(" ").append(item.acceptRoleName)
                    .setFontSize(12, true)
                    .setForegroundColor(ContextCompat.getColor(context,R.color.color_999999))
            }
        }
        // The step label comes from item.name and the 1-based step index; an empty result adds no
        // parentheses.
        val name = StepListHelper.processStepName(item.name, helper.layoutPosition + 1)
        if (!TextUtils.isEmpty(name)) {
            spanUtils.append("(" + name + ")");
        }
        // create() writes the assembled spans into the applyName view.
        spanUtils.create();
        // Statuses other than 0 and 1 show the review time and comment; status 0 hides the status view.
        helper.setText(R.id.processingTime, "")
        helper.getView<View>(R.id.status).setVisibility(View.VISIBLE)
        if (item.status != 1 && item.status != 0) {
            helper.setText(R.id.processingTime, DateUtil.formatToYMD_HM(item.reviewDate))
            helper.setText(R.id.applyReason, item.comment)
        } else if (item.status == 0) {
            helper.getView<View>(R.id.status).setVisibility(View.GONE)
        }
        // The comment view follows item.comment for every status, even though the text itself is
        // only set for statuses other than 0 and 1.
        if (TextUtils.isEmpty(item.comment)) {
            helper.getView<View>(R.id.applyReason).setVisibility(View.GONE)
        } else {
            helper.getView<View>(R.id.applyReason).setVisibility(View.VISIBLE)
        }
        // Status text comes from XConstant.APPROVAL_STATUS_TITLE_COLORS; when the key is missing,
        // setText is skipped.
        val approvalStatusName = XConstant.APPROVAL_STATUS_TITLE_COLORS[item.status]
        if (approvalStatusName != null)
            helper.setText(R.id.status, approvalStatusName.text)
        // Statuses 2 and 4 share the checked icon; any status not listed shows no icon.
        when (item.status) {
            1 -> {
                helper.setImageResource(R.id.statusIcon, R.drawable.icon_apply_review)
            }
            2,
            4 -> {
                helper.setImageResource(R.id.statusIcon, R.drawable.icon_check_s)
            }
            3 -> {
                helper.setImageResource(R.id.statusIcon, R.drawable.icon_check_n)
            }
            else -> {
                // Resource id 0 clears the icon.
                helper.setImageResource(R.id.statusIcon, 0)
            }
        }
    }

}
