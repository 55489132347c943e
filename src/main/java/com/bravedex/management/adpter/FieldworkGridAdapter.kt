/*
 * Binds picture entries to grid cells. The host tells the camera tile from photos by a non-zero
 * drawable, and it receives taps on the delete button as child clicks.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.PictureEntity

/**
 * Photo grid with a trailing camera tile: an entry with a drawable is that tile and shows the
 * drawable; a photo entry shows the picture at its path and a delete button (a child click
 * target).
 */
class FieldworkGridAdapter(data: MutableList<PictureEntity>?) :
    BaseQuickAdapter<PictureEntity, BaseViewHolder>(R.layout.grid_item_layout, data) {

    init {
        addChildClickViewIds(R.id.delete)
    }

    override fun convert(holder: BaseViewHolder, item: PictureEntity) {
        val image = holder.getView<ImageView>(R.id.img)
        // Both branches set the delete button's visibility because a cell can be reused for either
        // the camera tile or a photo.
        if (item.drawable != 0) {
            image.setImageResource(item.drawable)
            holder.getView<View>(R.id.delete).visibility = View.GONE
        } else {
            // Placeholder 0 means none while the reduced-size thumbnail loads.
            ImageloadUtils.loadMin(context, image, item.path, 0, R.drawable.ic_default)
            holder.getView<View>(R.id.delete).visibility = View.VISIBLE
        }
    }
}
