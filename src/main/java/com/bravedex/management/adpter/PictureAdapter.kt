/*
 * Shows FileEntity images in grid_item_layout cells. Each fileUrl is loaded through
 * ImageloadUtils.loadMin with ic_default as the fallback, and the delete view is registered for
 * child clicks.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.FileEntity

class PictureAdapter(data: MutableList<FileEntity>?) : BaseQuickAdapter<FileEntity, BaseViewHolder>(R.layout.grid_item_layout, data) {
    init {
        // Clicks on the delete view reach the adapter's child-click listener instead of the
        // item-click listener.
        addChildClickViewIds(R.id.delete)
    }
    override fun convert(holder: BaseViewHolder, item: FileEntity) {
        val fileUrl = item.fileUrl
        ImageloadUtils.loadMin(context,holder.getView<ImageView>(R.id.img),fileUrl,0,R.drawable.ic_default)
        // Delete is hidden on the last position and on notEditable items. For example, with 4
        // items, positions 0 to 2 may show it but position 3 never does.
        if (holder.layoutPosition < data.size-1 &&!item.notEditable){
            holder.getView<View>(R.id.delete).setVisibility(View.VISIBLE)
        }else{
            holder.getView<View>(R.id.delete).setVisibility(View.GONE)
        }
    }
}
