/*
 * Binds one member row in H_InternalFragment's member list: a circular avatar from headurl, the
 * name, an optional status badge from XConstant.EMPLOYEE_STATUS, and a marker driven by extprops.
 * The selection checkbox is always hidden in this list.
 */
package com.bravedex.management.view.organization.internal

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.widget.RoundTextView
import com.tencent.qcloud.R

class H_InternalFragmentUserAdapter(layoutResId: Int) :
        BaseQuickAdapter<UserEntity, BaseViewHolder>(layoutResId, null) {

        override fun convert(holder: BaseViewHolder, item: UserEntity) {
                ImageloadUtils.loadImageCircleCropTrans(context, holder.getView<ImageView>(R.id.imageView), item.headurl, 1)
                holder.setText(R.id.tv_name, item.name)/*CheckBox*/
                val checkBox: CheckBox = holder.getView(com.bravedex.management.R.id.check_box)
                checkBox.visibility = View.GONE

                val roundTextView = holder.getView<RoundTextView>(R.id.tv_item_task_status)
                // A status with no entry in EMPLOYEE_STATUS hides the badge.
                val statusEntity = XConstant.EMPLOYEE_STATUS[item.status]
                // Resetting first means a recycled row never keeps the previous member's badge. It
                // is shown again only with this status's color and text.
                roundTextView.visibility = View.GONE
                if (statusEntity != null) {
                        roundTextView.setBackgroundColor(ContextCompat.getColor(context, statusEntity.bgcolor))
                        roundTextView.text = statusEntity.text
                        roundTextView.visibility = View.VISIBLE
                }
                // Only the exact string "1" shows tv_item_task_p; null or any other value hides
                // it.
                if (item.extprops == "1") {
                        holder.getView<View>(R.id.tv_item_task_p).visibility = View.VISIBLE
                } else {
                        holder.getView<View>(R.id.tv_item_task_p).visibility = View.GONE
                }
        }


}
