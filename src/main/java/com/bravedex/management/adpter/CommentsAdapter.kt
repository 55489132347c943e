/*
 * Binds comment rows in a list through BaseQuickAdapter. Each CommentsEntity fills the poster
 * name, summary, formatted time and circle-cropped avatar, shows a reply target only when the
 * comment has one, and shows the delete control only on the current user's own comments. Taps on
 * the receiver name and the delete control go to the host's child-click listener.
 */
package com.bravedex.management.adpter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.CommentsEntity
import com.norbemex.baselibrary.utils.DateUtil

class CommentsAdapter : BaseQuickAdapter<CommentsEntity, BaseViewHolder>(R.layout.comment_item_layout, ArrayList()) {
    init {
        // Registering these ids sends taps on them to the adapter's child-click listener, so the
        // host must set that listener to react to them.
        addChildClickViewIds(R.id.receiverName, R.id.deleteComment)
    }

    override fun convert(helper: BaseViewHolder, item: CommentsEntity) {
        val imageView = helper.getView<ImageView>(R.id.headImage)
        helper.setText(R.id.posterName, item.posterName)
            .setText(R.id.content, item.summary)
            .setText(R.id.commentTime, DateUtil.TransformYMD_HM(item.podate))
        ImageloadUtils.loadImageCircleCropTrans(context, imageView, item.extprops, 1)
        // A receiver of 0 means the comment replies to nobody. The receiver views are set visible or
        // gone on every bind, so recycled rows stay correct.
        if (0 != item.receiver) {
            helper.getView<View>(R.id.line2).visibility = View.VISIBLE
            helper.getView<View>(R.id.receiverName).visibility = View.VISIBLE
            helper.setText(R.id.receiverName, item.receiverName)
        } else {
            helper.getView<View>(R.id.line2).visibility = View.GONE
            helper.getView<View>(R.id.receiverName).visibility = View.GONE
        }
        // compareId checks the poster against the current user; only a match gets the delete
        // control, and every other row hides it again on each bind.
        if (UserUtils.getInstance().compareId(item.poster)) {
            helper.getView<View>(R.id.deleteComment).visibility = View.VISIBLE
            helper.getView<View>(R.id.deleteComment).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.deleteComment).visibility = View.GONE
        }
    }

}
