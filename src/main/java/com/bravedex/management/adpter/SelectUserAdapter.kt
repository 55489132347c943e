/*
 * Renders a user row with an avatar, a combined name/title/mobile line, a selection checkbox and
 * an optional employee-status badge. The checkbox is made non-clickable, so taps on it do not
 * change its state. It only reflects item.isSelected at bind time. The box is hidden in radio
 * mode.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.widget.RoundTextView

class SelectUserAdapter :
    BaseQuickAdapter<UserEntity, BaseViewHolder>(R.layout.child_department_member_layout,
        null) {
    private var isRadio = true

    override fun convert(helper: BaseViewHolder, item: UserEntity) {
        val iv = helper.getView<ImageView>(R.id.imgHead)
        ImageloadUtils.loadImageCircleCropTrans(context, iv, item.headurl, 1)
        // For example, name "A", title "B" and mobile "1" give "A  B/1", with two spaces before
        // the title.
        helper.setText(R.id.tv_name, item.name + "  " + item.title + "/" + item.mobile)
        helper.getView<CheckBox>(R.id.check_box).isClickable = false
        helper.getView<CheckBox>(R.id.check_box).isChecked = item.isSelected
        // setGone hides the box when isRadio is true, so single-choice mode shows no checkbox.
        helper.setGone(R.id.check_box, isRadio)
        val status = helper.getView<RoundTextView>(R.id.status)
        // Statuses with no entry hide the badge, so a recycled row does not keep an earlier
        // badge.
        val employeeStatus = XConstant.EMPLOYEE_STATUS[item.status]
        status.visibility = View.GONE
        employeeStatus?.let {
            status.setBackgroundColor(ContextCompat.getColor(context, it.bgcolor))
            status.text = it.text
            status.visibility = View.VISIBLE
        }
    }

    /**
     * No refresh is triggered here, so the change applies to rows bound afterwards.
     */
    fun setIsRadio(isRadio: Boolean) {
        this.isRadio = isRadio
    }
}
