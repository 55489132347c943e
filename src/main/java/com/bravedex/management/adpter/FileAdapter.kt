/*
 * Binds attachment entities to editable rows. The host handles deletion through the child click on
 * the delete button, which convert hides for entries flagged notEditable.
 */
package com.bravedex.management.adpter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.FileEntity
import com.bravedex.management.utils.DocUtils

/**
 * Editable attachment list: type icon and name, with a delete button (a child click target) on
 * every file not marked notEditable.
 */
class FileAdapter(data: MutableList<FileEntity>?) :
    BaseQuickAdapter<FileEntity, BaseViewHolder>(R.layout.item_edit_file_layout, data) {

    init {
        addChildClickViewIds(R.id.delete)
    }

    override fun convert(holder: BaseViewHolder, item: FileEntity) {
        holder.setImageResource(R.id.iv_file_icon, DocUtils.getIcon(item.getPostfix().lowercase()))
                .setText(R.id.tv_file_name, item.name ?: "")
        // Set on every bind, because a recycled row may switch between editable and fixed entries.
        holder.getView<View>(R.id.delete).visibility = if (item.notEditable) View.GONE else View.VISIBLE
    }
}
