/*
 * Read-only view over a TIMConversation for the conversation list. Every property is a getter that
 * asks the SDK or the caches again on each read, so a row holds no copied values, but each bind
 * repeats the look-ups. name and avatar fall back to the raw identifier or to an empty string. The
 * summary goes through Message.create, as it also does in ChatActivity and PushUtil.
 */
package com.bravedex.management.im.model

import android.text.TextUtils
import com.bravedex.management.cache.ContactsUtils
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType

/**
 * One row of the conversation list, read from an IM conversation: the peer's name and avatar
 * (from the cached contacts, or the group's name), the last message and the unread count.
 */
class Conversation(val conversation: TIMConversation) {

    /** The other user's IM identifier, or the group id. */
    val identify: String
        get() = conversation.peer ?: ""

    val type: TIMConversationType
        get() = conversation.type

    /**
     * Groups use the cached group name and users the cached contact name; either one falls back to
     * identify.
     */
    val name: String
        get() {
            if (type == TIMConversationType.Group) {
                val groupName = GroupInfo.getInstance().getGroupName(identify)
                return if (TextUtils.isEmpty(groupName)) identify else groupName
            }
            val contactName = ContactsUtils.getInstance().getContactName(identify)
            return if (TextUtils.isEmpty(contactName)) identify else contactName
        }

    /** Head picture URL of the peer; empty for groups and unknown users. */
    val avatar: String
        get() {
            if (type != TIMConversationType.C2C) return ""
            return ContactsUtils.getInstance().getContact(identify)?.headurl ?: ""
        }

    val lastMessageSummary: String
        get() {
            // A conversation with no last message shows an empty summary.
            val last = conversation.lastMsg ?: return ""
            return Message.create(last).getSummary()
        }

    /** Send time of the last message in seconds since the epoch, 0 when there is none. */
    val lastMessageTime: Long
        get() = conversation.lastMsg?.timestamp() ?: 0L

    /**
     * Read straight from the SDK on every access, so it reflects any read marks set since the last
     * bind.
     */
    val unreadNum: Long
        get() = conversation.unreadMessageNum
}
