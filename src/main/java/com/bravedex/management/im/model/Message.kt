/*
 * Wraps a TIMMessage for the chat list and draws it into a recycled ChatAdapter.ViewHolder. create
 * picks the subclass by looking for an image element. showMessage first calls getBubbleView, which
 * resets the shared row (time label, both bubbles, panels) and returns the side to fill; it then
 * adds content and calls showStatus. setHasTime must run with the preceding message before
 * showMessage, because getBubbleView reads the flag it sets. formatTime turns the SDK's
 * second-based timestamps into the label above a row.
 */
package com.bravedex.management.im.model

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bravedex.management.cache.ContactsUtils
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.im.ChatAdapter
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageStatus
import com.tencent.imsdk.TIMTextElem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * One chat row around an IM message. This class shows the text parts of the message in a
 * bubble: on the right for the signed-in user's own messages, on the left with avatar and (in
 * groups) the sender's name for everybody else's. Use [create] to get the right kind.
 */
open class Message protected constructor(val message: TIMMessage) {
    /**
     * Defaults to true, so a row whose setHasTime was never called still shows its time.
     */
    private var hasTime = true

    fun isSelf(): Boolean = message.isSelf

    /**
     * IM identifier of the sender.
     */
    fun getSender(): String = message.sender ?: ""

    /**
     * Short text for lists and notifications: the text parts, "[图片]" for an image.
     */
    open fun getSummary(): String {
        val builder = StringBuilder()
        for (i in 0 until message.elementCount) {
            // Elements other than text and image add nothing, so a message made only of such
            // elements summarises to "".
            when (val elem = message.getElement(i)) {
                is TIMTextElem -> builder.append(elem.text)
                is TIMImageElem -> builder.append("[图片]")
            }
        }
        return builder.toString()
    }

    /**
     * Shows the send time above this row unless the previous message came less than five minutes
     * earlier; the first message (previous null) always shows it.
     */
    fun setHasTime(previous: Message?) {
        // Timestamps are in seconds and the test is strictly greater: a gap of 300 s hides the
        // time, while 301 s shows it.
        hasTime = previous == null || message.timestamp() - previous.message.timestamp() > TIME_GAP_SECONDS
    }

    open fun showMessage(viewHolder: ChatAdapter.ViewHolder, context: Context) {
        val bubble = getBubbleView(viewHolder, context)
        val text = TextView(context)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        text.setTextColor(Color.parseColor("#333333"))
        text.text = getSummary()
        bubble.addView(text)
        showStatus(viewHolder)
    }

    /**
     * Prepares the row for this message and returns the emptied bubble on the sender's side.
     */
    protected fun getBubbleView(viewHolder: ChatAdapter.ViewHolder, context: Context): RelativeLayout {
        viewHolder.systemMessage.visibility = if (hasTime) View.VISIBLE else View.GONE
        viewHolder.systemMessage.text = formatTime(message.timestamp())
        // The adapter changes the bubbles' background alpha on every bind; mutating gives each row
        // its own background state, so that change does not reach the other rows.
        viewHolder.leftMessage.background?.mutate()
        viewHolder.rightMessage.background?.mutate()
        // The holder is reused for other messages, so views added by an earlier bind are cleared
        // from both bubbles before this message adds its own.
        viewHolder.leftMessage.removeAllViews()
        viewHolder.rightMessage.removeAllViews()
        // Own messages get no avatar, no sender name and a hidden rightDesc; only the right bubble
        // is handed back.
        if (isSelf()) {
            viewHolder.leftPanel.visibility = View.GONE
            viewHolder.rightPanel.visibility = View.VISIBLE
            viewHolder.rightDesc.visibility = View.GONE
            return viewHolder.rightMessage
        }
        viewHolder.leftPanel.visibility = View.VISIBLE
        viewHolder.rightPanel.visibility = View.GONE
        // When the contact is not found, the avatar loads with a null URL and the group sender
        // label falls back to the IM identifier.
        val contact = ContactsUtils.getInstance().getContact(getSender())
        ImageloadUtils.loadImageCircleCropTrans(context, viewHolder.leftAvatar, contact?.headurl, 1)
        // Only group chats name the sender; in a one-to-one chat the title already does.
        if (message.conversation.type == TIMConversationType.Group) {
            val name: String? = contact?.name
            viewHolder.sender.visibility = View.VISIBLE
            viewHolder.sender.text = if (TextUtils.isEmpty(name)) getSender() else name
        } else {
            viewHolder.sender.visibility = View.GONE
        }
        return viewHolder.leftMessage
    }

    /**
     * Progress while sending and the error mark after a failure, for the user's own messages.
     */
    protected fun showStatus(viewHolder: ChatAdapter.ViewHolder) {
        if (!isSelf()) return
        val status = message.status()
        viewHolder.sending.visibility = if (status == TIMMessageStatus.Sending) View.VISIBLE else View.GONE
        viewHolder.error.visibility = if (status == TIMMessageStatus.SendFail) View.VISIBLE else View.GONE
    }

    companion object {
        /** Messages further apart than this get their send time shown above them. */
        private const val TIME_GAP_SECONDS = 5 * 60L

        /**
         * An ImageMessage when the message carries an image, otherwise a text Message.
         */
        @JvmStatic
        fun create(message: TIMMessage): Message {
            // An image anywhere among the elements makes the whole message an ImageMessage, which
            // draws only the image and none of the text parts.
            for (i in 0 until message.elementCount) {
                if (message.getElement(i)?.type == TIMElemType.Image) {
                    return ImageMessage(message)
                }
            }
            return Message(message)
        }

        /**
         * "HH:mm" for today, "MM-dd HH:mm" for this year, "yyyy-MM-dd HH:mm" before; "" for a
         * message not sent yet.
         */
        @JvmStatic
        fun formatTime(seconds: Long): String {
            if (seconds <= 0) return ""
            // Date takes milliseconds, so the SDK's seconds are multiplied by 1000.
            val date = Date(seconds * 1000)
            val now = Calendar.getInstance()
            val then = Calendar.getInstance().apply { time = date }
            val pattern = when {
                now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> "yyyy-MM-dd HH:mm"
                // Day-of-year is compared only after the years match, so the same day in another
                // year falls into the first branch; a message from yesterday at 09:05 shows as
                // MM-dd 09:05.
                now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR) -> "MM-dd HH:mm"
                else -> "HH:mm"
            }
            // Both Calendar and SimpleDateFormat use the device's default time zone, so day
            // boundaries follow the phone's clock.
            return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        }
    }
}
