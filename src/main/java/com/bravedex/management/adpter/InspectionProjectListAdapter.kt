/*
 * Binds inspection projects into a BaseQuickAdapter that starts with an empty list. Each row shows
 * a rounded cover image, the project name, its report and task counts, and the last report time.
 */
package com.bravedex.management.adpter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.InspectionProjectEntity
import com.norbemex.baselibrary.utils.DateUtil
import java.util.ArrayList

class InspectionProjectListAdapter() : BaseQuickAdapter<InspectionProjectEntity, BaseViewHolder>(R.layout.item_inspection_project_layout,
        ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: InspectionProjectEntity) {
        val ivCover = helper.getView<ImageView>(R.id.iv_cover)
        // Corner radius 6 is passed, and icon_default_project is used for both fallback drawables,
        // so a missing or failed cover shows the same default image.
        ImageloadUtils.loadImageCircleCropTransRadius(context, ivCover, item.coverurl, 6, R.drawable.icon_default_project, R.drawable.icon_default_project)

        // The setText calls are chained. Each count is wrapped in fixed label text, and lastDate
        // is formatted by DateUtil.formatToYMD_HM.
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_shop_visits, "巡检次数：" + item.reports + "次")
                .setText(R.id.tv_task_number, "整改次数：" + item.tasks + "个")
                .setText(R.id.tv_last_report_time, "最后报告时间：" + DateUtil.formatToYMD_HM(item.lastDate))
    }

}
