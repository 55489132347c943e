/*
 * Binds each Conversation to an item_conversation row: name, circle-cropped avatar, last message
 * summary with its formatted time, and an unread badge. The avatar placeholder depends on the
 * conversation type. The delete view is registered for child clicks, so a tap on it goes to the
 * adapter's child click listener instead of the row click.
 */
package com.bravedex.management.im.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.im.model.Conversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.main.utils.TimeUtil

class ConversationRvAdapter constructor(data: MutableList<Conversation>?) :
    BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_conversation, data) {
    init {
        addChildClickViewIds(R.id.delete)
    }

    override fun convert(helper: BaseViewHolder, item: Conversation) {
        helper.setText(R.id.name, item.name)

        val avatar: ImageView = helper.getView(R.id.avatar)
        // Only C2C conversations get the personal placeholder. Every other type, groups included,
        // falls back to the group icon.
        if (item.type === TIMConversationType.C2C) {
            ImageloadUtils.loadImageCircleCropTrans(context, avatar, item.avatar, R.drawable.icon_default_personal, R.drawable.icon_default_personal)
        } else {
            ImageloadUtils.loadImageCircleCropTrans(context, avatar, item.avatar, R.drawable.icon_default_group, R.drawable.icon_default_group)
        }
        helper.setText(R.id.last_message, item.lastMessageSummary)
        helper.setText(R.id.message_time, TimeUtil.getTimeStr(item.lastMessageTime))
        val unreadNum=item.unreadNum
        if (unreadNum <= 0) {
            // INVISIBLE rather than GONE keeps the badge's space in the row, so the layout doesn't
            // shift when the count drops to zero.
            helper.getView<View>(R.id.unread_num).visibility = View.INVISIBLE
        } else {
            helper.getView<View>(R.id.unread_num).visibility = View.VISIBLE
            var unread: String? = unreadNum.toString() + ""
            // Counts below 10 get the point1 background. Counts of 10 and above get point2, and
            // counts over 99 show the time_more string instead of the number: 7 shows "7", 42
            // shows "42", and 150 shows time_more.
            if (unreadNum < 10) {
                helper.getView<View>(R.id.unread_num).setBackgroundResource(R.drawable.point1)
            } else {
                helper.getView<View>(R.id.unread_num).setBackgroundResource(R.drawable.point2)
                if (unreadNum > 99) {
                    unread =context.resources.getString(R.string.time_more)
                }
            }
            helper.setText(R.id.unread_num, unread)
        }
    }
}
