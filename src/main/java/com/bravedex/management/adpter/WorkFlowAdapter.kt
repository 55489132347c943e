/*
 * Lists workflow templates. Each row shows the labelled template name, the creator with a creation
 * time formatted by DateUtil.formatToYMD_HM, the form-type name, and an icon looked up in
 * XConstant.APPROVAL_FORMTYPE_ICON by form type.
 */
package com.bravedex.management.adpter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.entity.WorkFlowEntity
import com.norbemex.baselibrary.utils.DateUtil

class WorkFlowAdapter(data: MutableList<WorkFlowEntity>) :
    BaseQuickAdapter<WorkFlowEntity, BaseViewHolder>(
        R.layout.item_workflow_layout, data
    ) {

    override fun convert(helper: BaseViewHolder, item: WorkFlowEntity) {
        helper.setText(R.id.tv_name, "模版名称：" + item.name)
            .setText(
                R.id.tv_create_info, "创建人：" + item.creatorName + "  "
                        + DateUtil.formatToYMD_HM(item.instdate)
            )
            .setText(R.id.tv_type_name, item.formTypeName) //icon
        val iv_icon = helper.getView<ImageView>(R.id.iv_icon)
        // A form type with no entry maps to 0. Any non-positive id falls back to the generic apply
        // icon, so both branches set an image and a recycled row never keeps its old icon.
        val iconResId: Int = XConstant.APPROVAL_FORMTYPE_ICON.get(item.formType) ?: 0
        if (iconResId > 0) {
            iv_icon.setImageResource(iconResId)
        } else {
            iv_icon.setImageResource(R.drawable.icon_apply_tongyong)
        }
    }
}
