/*
 * Shows album entries as rounded thumbnails with names. While edit mode is on, each entry also
 * gets a check icon that toggles its isCheck flag. setCheck switches the mode and clears every
 * flag, so each mode change starts with nothing selected. checkIds and checkFiles read the checked
 * entries back from the adapter data.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.AlbumEntity

class AlbumAdapter : BaseQuickAdapter<AlbumEntity, BaseViewHolder>(R.layout.item_share_album_item_layout) {
    /**
     * Read by convert to decide whether check icons show; changed only through setCheck.
     */
    private var isEdit = false
    fun setCheck(isEdit: Boolean) {
        this.isEdit = isEdit
        if (data != null) {
            for (e in data) {
                e.isCheck = false
            }
        }
        // Redraws all rows so the icons appear or disappear with the new mode.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: AlbumEntity) {
        ImageloadUtils.loadImageCircleCropTransRadius(context, holder.getView(R.id.iv_thumbnail), item.key, 6)
        if (isEdit) {
            val ivCheck = holder.getView<ImageView>(R.id.check_box)
            if (ivCheck != null) {
                ivCheck.visibility = View.VISIBLE
                if (item.isCheck) {
                    ivCheck.setImageResource(R.drawable.icon_round_check_s)
                } else {
                    ivCheck.setImageResource(R.drawable.icon_round_check_n)
                }
                ivCheck.setOnClickListener(View.OnClickListener {
                    item.isCheck = !item.isCheck
                    // Only this row is redrawn, and its icon is chosen again from the flipped
                    // flag.
                    notifyItemChanged(holder.layoutPosition)
                })
            }
        } else {
            // Set explicitly because a recycled row may still carry a visible icon from edit mode.
            holder.getView<View>(R.id.check_box).visibility = View.GONE
        }
        holder.setText(R.id.tv_name, item.name)
    }

    /**
     * Joins the ids of checked entries with commas and drops the trailing comma: ids 3 and 7 give
     * "3,7", and no checked entries give an empty string.
     */
    val checkIds: String
        get() {
            val checkArray = data?.filter { it.isCheck }
            val sb = StringBuffer()
            for (att in checkArray!!) {
                sb.append(att.id)
                sb.append(",")
            }
            return if (sb.isNotEmpty()) sb.substring(0, sb.length - 1) else ""
        }

    val checkFiles: List<AlbumEntity>
        get() {
            // Builds a new list holding only the checked entries, in adapter order.
            return data?.filter { it.isCheck }?.toMutableList()!!
        }
}
