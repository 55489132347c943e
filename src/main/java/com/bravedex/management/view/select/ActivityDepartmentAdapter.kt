/*
 * Binds each DepartmentEntity row for a flat list, with no drill-down. It shows only the
 * department name and always hides the next-level control.
 */
package com.bravedex.management.view.select

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.DepartmentEntity

class ActivityDepartmentAdapter(layoutResId: Int, data: MutableList<DepartmentEntity>?) :
    BaseQuickAdapter<DepartmentEntity, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: DepartmentEntity) {
        helper.setText(R.id.tv_department_name, item.name)
        helper.getView<View>(R.id.tv_next_level).visibility = View.GONE
        // layoutPosition equals data.size - 1 only on the final row; with 4 items, position 3
        // hides its dividing line.
        if (helper.layoutPosition == data.size - 1) helper.setVisible(
            R.id.dividingLine,
            false
        )
    }

}
