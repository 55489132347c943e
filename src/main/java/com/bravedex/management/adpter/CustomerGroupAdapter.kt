/*
 * Lists customer groups on the department row layout: each ConstantEntity's `val` becomes the row
 * text.
 */
package com.bravedex.management.adpter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.ConstantEntity

class CustomerGroupAdapter(data: MutableList<ConstantEntity>?) :
    BaseQuickAdapter<ConstantEntity, BaseViewHolder>(R.layout.child_department_layout, data) {

    override fun convert(helper: BaseViewHolder, item: ConstantEntity) {
        helper.setText(R.id.tv_department_name,item.`val`)
        // Hidden on each bind, so the head image never shows in this list.
        helper.getView<View>(R.id.img_head).visibility = View.GONE;
    }
}
