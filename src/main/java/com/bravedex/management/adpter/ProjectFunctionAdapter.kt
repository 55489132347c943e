/*
 * Shows function entries in rv_item_sort_layout cells as an image from item.res with a title. No
 * data is passed in at construction, so the list has to be supplied later.
 */
package com.bravedex.management.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.bean.FunctionItem

class ProjectFunctionAdapter: BaseQuickAdapter<FunctionItem,BaseViewHolder>(R.layout.rv_item_sort_layout){
    override fun convert(holder: BaseViewHolder, item: FunctionItem) {
        holder.setImageResource(R.id.img,item.res)
        holder.setText(R.id.tv_sort,item.title)
    }
}
