/*
 * Lists department members with name, avatar, employee status badge and a checkbox that is always
 * active. Tapping the row or the checkbox flips isSelected on the UserEntity, redraws all rows and
 * reports the full list to the OnDataChange2Listener if one is set. Avatars load through the
 * Activity passed in, while badge colours come from the adapter's context.
 */
package com.bravedex.management.adpter

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.bean.StatusEntity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.listener.OnDataChange2Listener

class DepartmentMembersAdapter(data: MutableList<UserEntity>?, private val mActivity: Activity) :
    BaseQuickAdapter<UserEntity, BaseViewHolder>(R.layout.child_department_member_layout, data) {

    private var mOnDataChangeListener: OnDataChange2Listener? = null
    override fun convert(helper: BaseViewHolder, item: UserEntity) {
        helper.setText(R.id.tv_name, item.name)
        // The checkbox mirrors isSelected on each bind, so recycled rows show the right state.
        helper.getView<CheckBox>(R.id.check_box).isChecked = item.isSelected
        val imageView = helper.getView<ImageView>(R.id.img_head)
        // The avatar is made visible on each bind, so it shows even if the layout or an earlier
        // bind hid it.
        imageView.visibility = View.VISIBLE
        ImageloadUtils.loadImageCircleCropTrans(mActivity, imageView, item.headurl, 1)
        val tvState = helper.getView<RoundTextView>(R.id.clientStatus);
        // Statuses absent from EMPLOYEE_STATUS hide the badge.
        val entity: StatusEntity? = XConstant.EMPLOYEE_STATUS[item.status]
        tvState.visibility = View.GONE
        if (entity != null) {
            tvState.setBackgroundColor(ContextCompat.getColor(context, entity.bgcolor))
            tvState.text = entity.text
            tvState.visibility = View.VISIBLE
        }
        // Handlers are reattached on each bind, so every one acts on the item currently in this
        // row.
        helper.getView<View>(R.id.itemView).setOnClickListener { onCheck(item) }
        helper.getView<View>(R.id.check_box).setOnClickListener { onCheck(item) }
    }

    private fun onCheck(item: UserEntity) {
        // Selection is stored on the entity itself, so it persists across rebinds and is reflected
        // in the list handed to the listener.
        item.isSelected = !item.isSelected
        notifyDataSetChanged()
        mOnDataChangeListener?.onDataChange(data)
    }

    /**
     * Replaces any listener set earlier.
     */
    fun setOnDataChangeListener(onDataChangeListener: OnDataChange2Listener) {
        this.mOnDataChangeListener = onDataChangeListener;
    }
}
