/*
 * Binds each approval-process step to a numbered row that shows the step name and the step's
 * accepting person or role, with edit and delete icons. Clicks on those icons go through the base
 * adapter's child-click mechanism. Two pieces of adapter state shape every bind: isEdit shows or
 * hides the icons on all rows, and fromType locks the final row whenever ApplyHelper.isPlacard
 * accepts it. The last row also hides its connecting line so the step chain ends there.
 */
package com.bravedex.management.adpter

import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.ApplyProcessStepEntity
import com.bravedex.management.helper.view.StepListHelper
import com.bravedex.management.utils.ApplyHelper
import com.bravedex.management.utils.ShapeUtils

class ReviewProcessAdapter(data: MutableList<ApplyProcessStepEntity>) :
    BaseQuickAdapter<ApplyProcessStepEntity, BaseViewHolder>(
        R.layout.rv_review_process_item,
        data
    ) {
    private var fromType: Int = 0
    private var isEdit: Boolean = true

    init {
        // Registers both icons so that taps on them reach the adapter's item-child click listener.
        addChildClickViewIds(R.id.iv_edit, R.id.iv_delete)
    }

    /**
     * Rebinds every row because the placard rule for the last row depends on this value.
     */
    fun setFromType(fromType: Int) {
        this.fromType = fromType
        notifyDataSetChanged()
    }


    override fun convert(holder: BaseViewHolder, element: ApplyProcessStepEntity) {
        ShapeUtils.setShapeColor(holder.getView<View>(R.id.step), Color.parseColor("#FF9900"))
        holder.getView<View>(R.id.stepView).visibility = View.VISIBLE
        holder.getView<View>(R.id.addStep).visibility = View.GONE
        // Step numbers are 1-based, so position 0 shows "1" and position 2 shows "3".
        holder.setText(R.id.step, "" + (holder.layoutPosition + 1))
        val name: String = element.name
        holder.setText(
            R.id.tv_nodeName, StepListHelper.processStepName(
                name,
                holder.layoutPosition + 1
            )
        )
        // A nonzero acceptor shows acceptorName, and zero falls back to acceptRoleName.
        if (element.acceptor != 0) {
            holder.setText(R.id.tv_acceptRoleName, element.acceptorName)
        } else {
            holder.setText(R.id.tv_acceptRoleName, element.acceptRoleName)
        }
        if (isEdit) {
            holder.getView<View>(R.id.iv_edit).visibility = View.VISIBLE
            holder.getView<View>(R.id.iv_delete).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.iv_edit).visibility = View.GONE
            holder.getView<View>(R.id.iv_delete).visibility = View.GONE
        }
        // With three steps, only position 2 hides the connecting line.
        if (data.size > 0 && holder.layoutPosition == data.size - 1) {
            holder.getView<View>(R.id.line_view).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.line_view).visibility = View.VISIBLE
        }
        // Runs after the isEdit branch so that it can override that branch for the final row, even
        // when editing is on.
        if (ApplyHelper.isPlacard(fromType)) {
            if (holder.layoutPosition == data.size - 1) {
                //通知的最后一个项不能编辑和删除
                holder.getView<View>(R.id.iv_edit).visibility = View.GONE
                holder.getView<View>(R.id.iv_delete).visibility = View.GONE
            }
        }
    }

    /**
     * No refresh is triggered here, so the flag only applies to rows bound after this call.
     */
    fun setIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
    }


}
