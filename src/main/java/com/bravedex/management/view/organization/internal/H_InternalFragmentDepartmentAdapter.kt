/*
 * Binds each child department row: the name is set, the logo is always hidden, and the final row
 * hides its dividing line. For example, with three departments only the row at position 2 loses
 * its divider.
 */
package com.bravedex.management.view.organization.internal

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.DepartmentEntity

class H_InternalFragmentDepartmentAdapter(
    layoutResId: Int,
    data: MutableList<DepartmentEntity>?
) :
    BaseQuickAdapter<DepartmentEntity, BaseViewHolder>(
        layoutResId, data
    ) {

    override fun convert(helper: BaseViewHolder, item: DepartmentEntity) {
        helper.setText(R.id.tv_department_name, item.name)
        helper.getView<View>(R.id.logoImVi).visibility = View.GONE


        /*设置隐藏组织最后一条分割线*/
        if (helper.layoutPosition == data.size - 1) {
            helper.setVisible(R.id.dividingLine, false)
        }


    }
}
