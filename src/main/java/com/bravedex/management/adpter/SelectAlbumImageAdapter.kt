/*
 * Shows album files as thumbnails with rounded corners, each with a check icon that toggles on
 * tap, or a download label instead of the icon for items with a positive target. Tapping the icon
 * flips the item's isCheck flag in the data list and rebinds that row. It then passes the current
 * checked files to the listener if one is set. checkIds and checkFiles both rescan the list on
 * each access, so they reflect the latest toggles.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.AlbumEntity

/**
 *  选择文件
 */
class SelectAlbumImageAdapter :
    BaseQuickAdapter<AlbumEntity, BaseViewHolder>(R.layout.item_select_album_item_layout) {
    private var mSelectListener: OnSelectChangeListener? = null

    override fun convert(holder: BaseViewHolder, item: AlbumEntity) {
        ImageloadUtils.loadImageCircleCropTransRadius(
            context, holder.getView<ImageView>(R.id.iv_thumbnail),
            item.key, 6
        )
        val imageView =
            holder.getView<ImageView>(R.id.cb_select) //customView 可以通过holder.getView 获取到
        if (imageView != null) {
            imageView.visibility = View.VISIBLE
            if (item.isCheck) {
                imageView.setImageResource(R.drawable.icon_round_check_s)
            } else {
                imageView.setImageResource(R.drawable.icon_round_check_n)
            }
            // The listener is replaced on every bind so that it captures the item and holder
            // currently bound to this view.
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    item.isCheck = !item.isCheck
                    // Rebinds only this row so that its icon swaps between the checked and
                    // unchecked drawables.
                    notifyItemChanged(holder.layoutPosition)
                    if (mSelectListener != null) {
                        mSelectListener!!.onSelect(checkFiles)
                    }
                }
            })
            // For rows with a positive target, this overrides the VISIBLE set above and hides the
            // check icon.
            if (item.target > 0) {//要下载的
                holder.setVisible(R.id.tv_download, true)
                holder.setGone(R.id.cb_select, true)
            } else {
                holder.setGone(R.id.tv_download, true)
                holder.setVisible(R.id.cb_select, true)
            }
        }
    }


    val checkIds: String
        /*取出选中文件的id，以逗号分隔*/
        get() {
            // Example: checked ids 3 and 7 build "3,7," and the trailing comma is cut to give
            // "3,7". With nothing checked, the result is an empty string.
            val sb = StringBuffer()
            for (bean in data.filter { it.isCheck }) {
                sb.append(bean.id)
                sb.append(",")
            }
            var ids = ""
            if (sb.isNotEmpty()) {
                ids = sb.substring(0, sb.length - 1)
            }
            return ids
        }

    /*取出选中的文件*/
    val checkFiles: MutableList<AlbumEntity>
        get() {
            // Returns a new list, so adding to or removing from it does not change the adapter's
            // rows.
            return data.filter { it.isCheck } .toMutableList()
        }

    fun setOnSelectChangeListener(listener: OnSelectChangeListener) {
        mSelectListener = listener
    }

    interface OnSelectChangeListener {
        fun onSelect(list: MutableList<AlbumEntity>?)

    }
}
