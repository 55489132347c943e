/*
 * Binds notification entities to timeline rows. The constructor drops null entries and copies the
 * list, and convert formats the occurrence time and decides whether the connecting line shows.
 */
package com.bravedex.management.adpter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.NotificationEntity
import com.norbemex.baselibrary.utils.DateUtil

/**
 * Timeline of a task's or project's events: the event text and when it happened, joined by a
 * line that stops at the last row. Null entries of the given list are left out.
 */
class TaskNotification_RvAdapter(data: List<NotificationEntity?>?) :
    BaseQuickAdapter<NotificationEntity, BaseViewHolder>(R.layout.item_task_notification_layout,
            data?.filterNotNull()?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: NotificationEntity) {
        holder.setText(R.id.tv_content, item.content ?: "")
                .setText(R.id.tv_time, DateUtil.formatToYMD_HM(item.occtime))
        // Header rows are subtracted so the position indexes data. With three items, only the row
        // at data index 2 hides its line. INVISIBLE keeps the line's space, so rows stay aligned.
        val last = holder.layoutPosition - headerLayoutCount == data.size - 1
        holder.getView<View>(R.id.v_line).visibility = if (last) View.INVISIBLE else View.VISIBLE
    }
}
