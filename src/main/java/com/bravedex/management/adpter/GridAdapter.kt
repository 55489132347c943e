/*
 * Binds nullable picture entries to the same cell layout the editable photo grid uses, but
 * registers no click handling.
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
 * Read-only picture grid: an entry with a drawable shows it, otherwise the picture at its path;
 * a null entry stays empty.
 */
class GridAdapter(data: MutableList<PictureEntity?>?) :
    BaseQuickAdapter<PictureEntity?, BaseViewHolder>(R.layout.grid_item_layout, data) {

    override fun convert(holder: BaseViewHolder, item: PictureEntity?) {
        // The shared layout has a delete button; this grid hides it on every bind.
        holder.getView<View>(R.id.delete).visibility = View.GONE
        val image = holder.getView<ImageView>(R.id.img)
        when {
            // Clearing the image keeps a recycled cell from showing an earlier picture.
            item == null -> image.setImageDrawable(null)
            item.drawable != 0 -> image.setImageResource(item.drawable)
            else -> ImageloadUtils.loadMin(context, image, item.path, 0, R.drawable.ic_default)
        }
    }
}
