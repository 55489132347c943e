/*
 * Lists file entities by name only, one row per FileEntity, with no click handling of its own.
 */
package com.bravedex.management.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.FileEntity

class QuoteFileAdapter :
    BaseQuickAdapter<FileEntity, BaseViewHolder>(R.layout.item_quote_file_layout) {

    override fun convert(holder: BaseViewHolder, item: FileEntity) {
        holder.setText(R.id.tv_name, item.name)
    }

}
