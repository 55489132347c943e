/*
 * Renders group members with name, title and a circular avatar, and shows a per-row check box only
 * while edit mode is on. Edit mode changes only through setIsEditStatus, which rebinds every row.
 * Leaving edit mode clears every member's checked flag, so the next edit session starts with
 * nothing selected.
 */
package com.bravedex.management.im.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.ImGroupMemberEntity

class GroupMembersAdapter constructor(data: MutableList<ImGroupMemberEntity>?) :
    BaseQuickAdapter<ImGroupMemberEntity, BaseViewHolder>(R.layout.item_im_group_member_layout, data) {
    init {
        addChildClickViewIds(R.id.delete)
    }

    /**
     * Readable from outside but set only through setIsEditStatus, so a rebind always follows a
     * change.
     */
    var isEdit = false
        private set

    override fun convert(helper: BaseViewHolder, item: ImGroupMemberEntity) {
        helper.setText(R.id.name, item.name)
        helper.setText(R.id.title, item.title)
        if (isEdit) {
            helper.setVisible(R.id.check_box, true)
            // The checked state is read from the entity on every bind, so recycled rows show the
            // right state.
            helper.getView<CheckBox>(R.id.check_box).setChecked(item.isP_checke())
        } else {
            helper.setVisible(R.id.check_box, false)
        }
        val avatar: ImageView = helper.getView(R.id.icon)
        ImageloadUtils.loadImageCircleCropTrans(context,avatar, item.headurl,1)
    }

    public fun setIsEditStatus(isEdit: Boolean) {
        this.isEdit = isEdit
        if (!isEdit) {
            clearSelectStatus()
        }
        notifyDataSetChanged()
    }

    private fun clearSelectStatus() {
        for (entity in data) {
            entity.setP_checke(false)
        }
    }
}
