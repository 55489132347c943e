/*
 * Binds each acceptance standard to a row showing its title, collapsible content, and pass and
 * reject buttons whose colors reflect the item's status. The three clickable child views are
 * registered so the hosting activity's child-click listener receives those taps. The adapter never
 * changes item state itself; it only draws what the activity has set.
 */
package com.bravedex.management.view.task

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.TaskDemandEntity

class TaskDemandAdapter(layoutResId: Int) :
    BaseQuickAdapter<TaskDemandEntity, BaseViewHolder>(layoutResId) {

    init{
        // Only these ids reach the child-click listener, so any new clickable view in the row must
        // be added here too.
        addChildClickViewIds(R.id.iv_expansion, R.id.rtv_agree, R.id.rtv_reject);
    }

    override fun convert(helper: BaseViewHolder, item: TaskDemandEntity) {
        helper.setText(R.id.tv_title, "验收标准" + item.serialNumber)
        helper.setText(R.id.tv_content, item.content)


        val rtvAgree = helper.getView<RoundTextView>(R.id.rtv_agree)
        val rtvReject = helper.getView<RoundTextView>(R.id.rtv_reject)
        // Both buttons are reset to the neutral look first because row views are recycled; without
        // this, a highlight left over from another item could remain.
        updateTextView(rtvAgree, R.color.color_999999, R.color.common_white, R.color.color_999999)
        updateTextView(rtvReject, R.color.color_999999, R.color.common_white, R.color.color_999999)
        // Status 1 highlights agree, 2 highlights reject, and 0 or any other value leaves both
        // neutral.
        when (item.status) {
            1 -> {
                updateTextView(
                    rtvAgree,
                    R.color.common_white,
                    R.color.color_13bb83,
                    R.color.color_13bb83
                )
            }
            2 -> {
                updateTextView(
                    rtvReject,
                    R.color.common_white,
                    R.color.color_dc6565,
                    R.color.color_dc6565
                )
            }
        }

        val ivExpansion = helper.getView<ImageView>(R.id.iv_expansion)
        // Expanded rows show the content with the arrow at 90 degrees; collapsed rows hide it with
        // the arrow at 270.
        if (item.isExpansion) {
            helper.setGone(R.id.tv_content, false)
            ivExpansion.rotation = 90F
        } else {
            helper.setGone(R.id.tv_content, true)
            ivExpansion.rotation = 270F
        }
    }

    /**
     * All three arguments are color resource ids, resolved against the adapter's context before
     * being applied.
     */
    fun updateTextView(
        textView: RoundTextView,
        textColor: Int,
        bgColor: Int,
        borderColor: Int

    ) {
        textView.setBorderColor(ContextCompat.getColor(context!!, borderColor));
        textView.setBackgroundColor(ContextCompat.getColor(context!!, bgColor));
        textView.setTextColor(ContextCompat.getColor(context!!, textColor));
    }
}
