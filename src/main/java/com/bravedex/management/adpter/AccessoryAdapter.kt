/*
 * Binds attachment entities to rows of one layout. The constructor copies the list into the base
 * adapter, the init block sends row taps to ViewFileHelper, and convert picks the icon from the
 * lowercased extension.
 */
package com.bravedex.management.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.FileEntity
import com.bravedex.management.utils.DocUtils
import com.bravedex.management.utils.ViewFileHelper

/**
 * Read-only attachment list: each row shows the file type icon and the file name, and a tap opens
 * the file (picture preview or download). The given list is copied.
 */
class AccessoryAdapter @JvmOverloads constructor(data: List<FileEntity>? = null) :
    BaseQuickAdapter<FileEntity, BaseViewHolder>(R.layout.item_accessory_layout, data?.toMutableList()) {

    /**
     * The tap handler looks the entity up by adapter position at tap time and passes that entity
     * on.
     */
    init {
        setOnItemClickListener { _, _, position ->
            ViewFileHelper.openFile(getItem(position))
        }
    }

    override fun convert(holder: BaseViewHolder, item: FileEntity) {
        // Lowercasing makes "PDF" and "pdf" map to the same icon.
        holder.setImageResource(R.id.iv_file_icon, DocUtils.getIcon(item.getPostfix().lowercase()))
                .setText(R.id.tv_file_name, item.name ?: "")
    }
}
