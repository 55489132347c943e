/*
 * Renders a message that carries an image as a fixed 120 dp square thumbnail inside the bubble
 * that Message.getBubbleView prepares, loaded with Glide from the first image element's path. A
 * tap routes to the BigPicture screen with that same path as imgurl, so the full view loads what
 * the thumbnail showed. showStatus then updates the send progress and error marks.
 */
package com.bravedex.management.im.model

import android.content.Context
import android.util.TypedValue
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bravedex.management.R
import com.bravedex.management.im.ChatAdapter
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMMessage

/**
 * Chat row for a picture message: a thumbnail in the bubble; tapping it opens the picture full
 * size.
 */
class ImageMessage(message: TIMMessage) : Message(message) {

    /**
     * Path of the first image of the message, or "" when it has none.
     */
    fun getImagePath(): String {
        for (i in 0 until message.elementCount) {
            val elem = message.getElement(i)
            // Only the first image element counts; any later images in the same message are not
            // shown.
            if (elem is TIMImageElem) return elem.path ?: ""
        }
        return ""
    }

    override fun getSummary(): String = "[图片]"

    override fun showMessage(viewHolder: ChatAdapter.ViewHolder, context: Context) {
        val bubble = getBubbleView(viewHolder, context)
        // Converts dp to pixels, e.g. at a display density of 3.0 the 120 dp side becomes 360 px.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, context.resources.displayMetrics).toInt()
        val imageView = ImageView(context)
        imageView.layoutParams = RelativeLayout.LayoutParams(size, size)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val path = getImagePath()
        Glide.with(context).load(path).placeholder(R.drawable.ic_default).into(imageView)
        imageView.setOnClickListener {
            ARouter.getInstance().build("/App/BigPicture")
                .withString("name", "查看图片")
                .withString("imgurl", path)
                .navigation()
        }
        bubble.addView(imageView)
        showStatus(viewHolder)
    }
}
