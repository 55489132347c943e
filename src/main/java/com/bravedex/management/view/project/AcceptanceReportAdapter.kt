/*
 * Binds one acceptance report to a list row: it shows the name, the acceptor's name, the
 * acceptance date and the place. It also picks a status icon and decides whether the rectification
 * marker is shown, using only `status` and `reformTask`.
 */
package com.bravedex.management.view.project

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.entity.AcceptanceReportEntity
import com.norbemex.baselibrary.utils.DateUtil
import com.tencent.qcloud.R

class AcceptanceReportAdapter(layoutResId: Int):BaseQuickAdapter<AcceptanceReportEntity,BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: AcceptanceReportEntity) {
        helper.getView<TextView>(R.id.tv_name).text = item.name
        val textView2 = helper.getView<TextView>(com.bravedex.management.R.id.tv_dep_name)
        val iv_position = helper.getView<ImageView>(com.bravedex.management.R.id.img_position)
        val iv_rectification = helper.getView<ImageView>(com.bravedex.management.R.id.img_rectification)
        textView2.text = item.acceptorName

        // Rows are recycled, so the marker is hidden first on every bind; without this, a row that
        // once showed a report with reform tasks would keep the marker for a report without any.
        iv_rectification.visibility = View.GONE

        if (item.status == 1) {
            iv_position.setImageResource(com.bravedex.management.R.drawable.icon_yanshou_hege)
        } else if (item.status == 2) {
            // With status 2 and reformTask 3, this icon is set and then replaced by the next line,
            // and the marker below becomes visible; with reformTask 0 this icon stays.
            iv_position.setImageResource(com.bravedex.management.R.drawable.icon_yanshou_buhege)
            if (item.reformTask > 0) {
                iv_position.setImageResource(com.bravedex.management.R.drawable.icon_yanshou_zhuanweirenwu)
            }
        }
        // Independent of status: any report with a positive reformTask shows the rectification
        // marker.
        if (item.reformTask > 0) {

            iv_rectification.visibility = View.VISIBLE
        }

        helper.getView<TextView>(com.bravedex.management.R.id.acceptanceDate).text = DateUtil.formatToYMD(item.acceptDate)
        helper.getView<TextView>(com.bravedex.management.R.id.acceptPlace).text = item.acceptPlace
    }
}
