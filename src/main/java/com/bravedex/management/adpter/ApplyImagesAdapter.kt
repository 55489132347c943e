/*
 * Shows each attachment entity as a centre-cropped picture loaded from its URL, and passes the
 * tapped entity to ViewFileHelper.
 */
package com.bravedex.management.adpter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.FileEntity
import com.bravedex.management.utils.ViewFileHelper

/**
 * Read-only picture grid of an application's attachments; a tap opens the picture large.
 */
class ApplyImagesAdapter : BaseQuickAdapter<FileEntity, BaseViewHolder>(R.layout.item_apply_image_layout) {

    init {
        setOnItemClickListener { _, _, position ->
            ViewFileHelper.openFile(getItem(position))
        }
    }

    override fun convert(holder: BaseViewHolder, item: FileEntity) {
        // ic_default is both the placeholder and the error picture, so a cell shows it while
        // loading and again if the load fails.
        ImageloadUtils.loadCenterCrop(context, holder.getView<ImageView>(R.id.iv_image), item.fileUrl,
                R.drawable.ic_default, R.drawable.ic_default)
    }
}
