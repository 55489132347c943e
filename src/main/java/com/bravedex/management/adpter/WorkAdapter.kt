/*
 * Binds function items to grid cells, taking the image from the item's resource id and the label
 * from its title. A null list passes null to the base adapter.
 */
package com.bravedex.management.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.bean.FunctionItem

/**
 * Grid cell of a work or application entry: icon and title. The given list is copied.
 */
class WorkAdapter(data: List<FunctionItem>?) :
    BaseQuickAdapter<FunctionItem, BaseViewHolder>(R.layout.rv_item_sort_layout, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: FunctionItem) {
        holder.setImageResource(R.id.img, item.res)
        holder.setText(R.id.tv_sort, item.title)
    }
}
