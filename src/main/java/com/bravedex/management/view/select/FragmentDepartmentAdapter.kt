/*
 * Binds department rows for the drill-down picker. Each row shows its name, and departments that
 * are not leaves also show the next-level control and its separator line. Taps on that control are
 * reported as child clicks, which the host fragment uses to open the sub-level. Row taps are left
 * to the host.
 */
package com.bravedex.management.view.select

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.DepartmentEntity

class FragmentDepartmentAdapter(layoutResId: Int, data: MutableList<DepartmentEntity>?) :
    BaseQuickAdapter<DepartmentEntity, BaseViewHolder>(layoutResId, data) {

    init {
        // Registering this id makes taps on tv_next_level arrive through
        // setOnItemChildClickListener instead of counting as a whole-row click.
        addChildClickViewIds(R.id.tv_next_level)
    }

    override fun convert(helper: BaseViewHolder, item: DepartmentEntity) {
        helper.setText(R.id.tv_department_name, item.name)
        if (helper.layoutPosition == data.size - 1) helper.setVisible(
            R.id.dividingLine,
            false
        )
        //"leaf":1是 0否
        if (item.leaf == 1) {
            // Both branches set visibility explicitly because row views are recycled; a reused row
            // would otherwise keep the previous item's state. Any leaf value other than 1, for
            // example 0, is shown as having children.
            helper.getView<View>(R.id.tv_next_level).visibility =
                View.GONE
            helper.getView<View>(R.id.line1).visibility =
                View.GONE
        } else {
            helper.getView<View>(R.id.tv_next_level).visibility =
                View.VISIBLE
            helper.getView<View>(R.id.line1).visibility =
                View.VISIBLE
        }
    }

}
