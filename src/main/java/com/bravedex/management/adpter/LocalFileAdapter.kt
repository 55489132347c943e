/*
 * Lists File objects, binding only each file's name into the filename text view.
 */
package com.bravedex.management.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import java.io.File

class LocalFileAdapter(data: MutableList<File>?) : BaseQuickAdapter<File, BaseViewHolder>(R.layout.local_file_item_layout, data) {
    override fun convert(helper: BaseViewHolder, item: File) {
        helper.setText(R.id.filename,item.name)
    }
}
