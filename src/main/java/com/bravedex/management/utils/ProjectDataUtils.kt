/*
 * Fills one project list row from a ProjectEntity inside a BaseViewHolder, looking up the badge's
 * text and colour in the shared status table.
 */
package com.bravedex.management.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.entity.ProjectEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norbemex.baselibrary.utils.DateUtil

/**
 * Binds one project row (layout item_project_state): cover, name, status badge, duration,
 * manager and address.
 */
object ProjectDataUtils {

    fun setData(context: Context, holder: BaseViewHolder, item: ProjectEntity) {
        ImageloadUtils.loadImageCircleCropTransRadius(context, holder.getView<ImageView>(R.id.iv_cover), item.coverurl,
                6, R.drawable.icon_default_project, R.drawable.icon_default_project)
        // Null fields are written as empty text so no "null" appears; the four address parts join
        // with no separator.
        holder.setText(R.id.tv_name, item.name ?: "")
                .setText(R.id.tv_date, "工期：${DateUtil.formatToYMD(item.begindate)}-${DateUtil.formatToYMD(item.compdate)}")
                .setText(R.id.tv_manager, "负责人：${item.managerName ?: ""}")
                .setText(R.id.tv_address, "地址：${item.provinceName ?: ""}${item.cityName ?: ""}${item.districtName ?: ""}${item.address ?: ""}")

        // Views are recycled, so the badge is set on both branches.
        val status = holder.getView<TextView>(R.id.tv_status)
        // A status code missing from the table gives null, which hides the badge.
        val statusEntity = XConstant.PROJECT_STATUS[item.status]
        if (statusEntity != null) {
            status.visibility = View.VISIBLE
            status.text = statusEntity.text
            // bgcolor is a colour resource id, resolved to a colour int here.
            status.setBackgroundColor(ContextCompat.getColor(context, statusEntity.bgcolor))
        } else {
            // GONE rather than INVISIBLE, so the hidden badge takes no space.
            status.visibility = View.GONE
        }
    }
}
