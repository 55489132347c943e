/*
 * Lists DepartmentManagersEntity contacts with an avatar, a name and a checkbox, and keeps each
 * entry's isSelected flag in step with taps on the checkbox. With isOne set, a tap clears the flag
 * on every other entry, so at most one entry stays selected. In both modes the whole list is then
 * handed to the listener set through setOnDataChangeListener.
 */
package com.bravedex.management.adpter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.DepartmentManagersEntity
import com.bravedex.management.listener.OnDataChangeListener
import com.bravedex.management.view.select.PinYinUtils

class AddContactsOneAdapter(data: MutableList<DepartmentManagersEntity>?, private val isOne:Boolean) :
    BaseQuickAdapter<DepartmentManagersEntity, BaseViewHolder>(R.layout.item_contacts, data) {
    /**
     * Optional; while it is null, selection changes are still applied to the entities but nobody
     * is told.
     */
    private var mOnDataChangeListener: OnDataChangeListener? = null
    override fun convert(helper: BaseViewHolder, item: DepartmentManagersEntity) {
        val head = helper.getView<ImageView>(R.id.contacts_item_head2)
        // Without a head image URL, the text view is filled by PinYinUtils.setTextbg from the name
        // and the image view is hidden; otherwise the image is loaded circle-cropped.
        if (TextUtils.isEmpty(item.headurl)) {
            val head1 = helper.getView<TextView>(R.id.contacts_item_head)
            PinYinUtils.setTextbg(head1, item.name)
            head.visibility = View.GONE
        } else {
            head.visibility = View.VISIBLE
            ImageloadUtils.loadImageCircleCropTrans(context, head, item.headurl, 1)
        }
        helper.setText(R.id.tv_name, item.name)
            .getView<CheckBox>(R.id.check_box)
            .isChecked = item.isSelected

        // The listener is set again on every bind and closes over this item, so it toggles
        // whichever entity was bound to this row last.
        helper.getView<View>(R.id.check_box).setOnClickListener {
            item.isSelected = !item.isSelected
            // single-selection mode: clear every other entry
            if(isOne){
                // Each entry other than the tapped one is cleared and requests a full redraw, so
                // with a single entry no redraw is requested at all.
                data.onEach {
                    if(it!=item){
                        it.isSelected = false
                        notifyDataSetChanged()
                    }
                }
            }
            // Runs in both modes after the clearing, so the listener sees the final selection.
            mOnDataChangeListener?.onDataChange(data)
        }
    }

    fun setOnDataChangeListener(onDataChangeListener: OnDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener
    }



}
