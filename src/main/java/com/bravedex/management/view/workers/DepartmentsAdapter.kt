/*
 * Binds each DepartmentEntity's name into the row's tv_name view. The id comes from
 * com.tencent.qcloud.R, so the row layout passed in must contain it.
 */
package com.bravedex.management.view.workers

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.entity.DepartmentEntity
import com.tencent.qcloud.R

class DepartmentsAdapter (layoutResId: Int) : BaseQuickAdapter<DepartmentEntity, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: DepartmentEntity) {
        helper.setText(R.id.tv_name, item.name)
    }
}
