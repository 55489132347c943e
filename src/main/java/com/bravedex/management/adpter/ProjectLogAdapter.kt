/*
 * Binds project log entries into feed rows: author, report time, like, comment and share counts,
 * contract name, a collapsible summary, an optional linked task with a status badge, an avatar,
 * and a grid of attached images. Summary collapsing is driven by mTextStateList, which maps an
 * entry id to a display state. textLinsChage fills that state on the first measurement, and the
 * toggle's click listener flips it afterwards. Because the state is kept per entry rather than per
 * view, it outlives view recycling. Comment and like taps are forwarded as child clicks.
 */
package com.bravedex.management.adpter

import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.ninegrid.ImageInfo
import com.bravedex.management.common.ninegrid.NineGridView
import com.bravedex.management.common.ninegrid.preview.NineGridViewClickAdapter
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.ProjectLogEntity
import com.bravedex.management.mvp.model.LogModel
import com.norbemex.baselibrary.utils.DrawImageUtils
import com.bravedex.management.widget.CommentsView
import com.norbemex.baselibrary.utils.DateUtil
import com.bravedex.management.entity.CommentsEntity

class ProjectLogAdapter(data: MutableList<ProjectLogEntity>?) : BaseQuickAdapter<ProjectLogEntity, BaseViewHolder>(R.layout.rv_item_log_layout, data) {
    /**
     * Summaries longer than this many lines are collapsed to exactly this many.
     */
    val MAX_LINE_COUNT = 3
    val STATE_UNKNOW = -1
    val STATE_NOT_OVERFLOW = 1
    val STATE_COLLAPSED = 2
    val STATE_EXPANDED = 3
    /**
     * Keyed by item.id and never cleared, so entries sharing an id share a state, and a changed
     * summary under the same id keeps its earlier state.
     */
    var mTextStateList = SparseArray<Int>()
    /**
     * Applies the cached state to the summary view, or schedules a one-time measurement when the
     * entry has no state yet, then rewires the toggle for the current item.
     */
    private fun textLinsChage(
        helper: BaseViewHolder,
        item: ProjectLogEntity,
        tvContent: TextView,
        fullText: TextView
    ) {


        val state = mTextStateList.get(item.id, STATE_UNKNOW)
        if (state == STATE_UNKNOW) {
            // Lifts the line limit first so lineCount reflects the whole text when the pre-draw
            // check runs.
            tvContent.maxLines = Int.MAX_VALUE
            tvContent.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener removes itself, so the measurement happens once per bind;
                        // returning true lets the frame draw.
                        tvContent.getViewTreeObserver().removeOnPreDrawListener(this)
                        // A 5-line summary exceeds 3, so it is cut to 3 lines, shows the toggle
                        // and is stored as collapsed; a 3-line summary is stored as not
                        // overflowing.
                        if (tvContent.lineCount > MAX_LINE_COUNT) {
                            tvContent.maxLines = MAX_LINE_COUNT
                            fullText.visibility = View.VISIBLE
                            mTextStateList.put(item.id, STATE_COLLAPSED)
                        } else {
                            fullText.visibility = View.GONE
                            mTextStateList.put(item.id, STATE_NOT_OVERFLOW)
                        }
                        return true
                    }
                })
        } else if (state == STATE_NOT_OVERFLOW) {
            fullText.visibility = View.GONE
        } else if (state == STATE_COLLAPSED) {
            tvContent.maxLines = MAX_LINE_COUNT
            fullText.visibility = View.VISIBLE
            fullText.text = "全文"
        } else if (state == STATE_EXPANDED) {
            tvContent.maxLines = Int.MAX_VALUE
            fullText.visibility = View.VISIBLE
            fullText.text = "收起"
        }

        // A new listener is set on every bind so it refers to the current item; clicks in the
        // unknown or not-overflowing state change nothing.
        fullText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val state = mTextStateList.get(item.id, STATE_UNKNOW)
                if (state == STATE_COLLAPSED) {
                    tvContent.maxLines = Int.MAX_VALUE
                    fullText.text = "收起"
                    mTextStateList.put(item.id, STATE_EXPANDED)
                } else if (state == STATE_EXPANDED) {
                    tvContent.maxLines = MAX_LINE_COUNT
                    fullText.text = "全文"
                    mTextStateList.put(item.id, STATE_COLLAPSED)
                }
            }
        })


    }

    init {
        addChildClickViewIds(R.id.tv_comment)
        addChildClickViewIds(R.id.tv_like)
    }

    override fun convert(helper: BaseViewHolder, item: ProjectLogEntity) {
        // TextUtils.isEmpty treats both null and "" as empty, so either shows a blank contract
        // name.
        var name = ""
        if (TextUtils.isEmpty(item.contractName)) {
            name = ""
        } else {
            name = item.contractName
        }
        // Numeric counts are turned into strings so setText shows them as text rather than
        // treating them as resource ids.
        helper.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_time, DateUtil.TransformYMD_HM(item.rptdate))
            .setText(R.id.tv_like, item.likes.toString() + "")
            .setText(R.id.tv_contract, name)
            .setText(R.id.tv_comment, item.comments.toString() + "")
            .setText(R.id.share, item.forwards.toString() + "")

        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val fullText = helper.getView<TextView>(R.id.fullText)
        // The state is applied before the text is assigned; the pre-draw listener only fires
        // later, so it measures the new summary.
        textLinsChage(helper, item, tvContent, fullText)
        tvContent.text = item.summary
        val taskLayout = helper.getView<View>(R.id.task_layout)
        // Any task id above 0 shows the task block with its name and status badge.
        if (item.task > 0) {
            taskLayout.visibility = View.VISIBLE
            helper.setText(R.id.task_tv_content, item.taskName)
            setStatusTextView(helper, item)
        } else {
            taskLayout.visibility = View.GONE
        }

        // Any nonzero isLiker selects the liked icon, and 0 selects the plain icon.
        if (item.isLiker != 0) {
            DrawImageUtils.setDrawLeft(context, helper.getView(R.id.tv_like), R.drawable.icon_rizhi_dianzan_s)
        } else {
            DrawImageUtils.setDrawLeft(context, helper.getView(R.id.tv_like), R.drawable.icon_rizhi_dianzan_n)
        }

        // getExtprops supplies the avatar URL; when it is empty the image is cleared so a recycled
        // row does not keep the previous avatar.
        if (!TextUtils.isEmpty(item.getExtprops())) {
            val imageView = helper.getView<ImageView>(R.id.avatar)
            ImageloadUtils.loadImageCircleCropTrans(context, imageView, item.getExtprops(), 1)
        } else {
            helper.getView<ImageView>(R.id.avatar).setImageDrawable(null)
        }
        val nineGridView = helper.getView<NineGridView>(R.id.mGrid)
        // When files is null the grid is hidden.
        if (item.files != null) {
            nineGridView.visibility = View.VISIBLE
            val imageInfoArrayList: MutableList<ImageInfo> = ArrayList()
            // Each file's url serves as both the thumbnail and the full image; a non-null but
            // empty list still shows the grid, with no images.
            for (i in item.files.indices) {
                val imageInfo = ImageInfo()
                imageInfo.thumbnailUrl = item.files[i].url
                imageInfo.bigImageUrl = item.files[i].url
                imageInfoArrayList.add(imageInfo)
            }
            // A fresh click adapter is built on every bind, so the grid always reflects the
            // current item's files.
            val nineGridViewClickAdapter = NineGridViewClickAdapter(context, imageInfoArrayList)
            nineGridView.adapter = nineGridViewClickAdapter
        } else {
            nineGridView.visibility = View.GONE
        }
    }

    /**
     * Looks up item.expectation in XConstant.TASK_ESTIMATION; a missing key hides the badge, and a
     * match sets its background colour and text.
     */
    private fun setStatusTextView(helper: BaseViewHolder, item: ProjectLogEntity) {
        val roundTextView = helper.getView<RoundTextView>(R.id.textview_status)
        val titleStatus = XConstant.TASK_ESTIMATION[item.expectation]
        if (titleStatus != null) {
            roundTextView.setBackgroundColor(ContextCompat.getColor(context, titleStatus.bgcolor))
            roundTextView.text = titleStatus.text
            roundTextView.visibility = View.VISIBLE
        } else {
            roundTextView.visibility = View.GONE
        }
    }


    /**
     * Requests the comment list for the entry's id through a new LogModel; on success, it hands
     * the list to commentsView and refreshes it.
     */
    private fun getComments(item: ProjectLogEntity, commentsView: CommentsView) {
        val mModel = LogModel()
        mModel.commentList(item.id.toString(), object : OnHttpEntitysListener<CommentsEntity>() {
            override fun onSucceed(data: Any?, comments: List<CommentsEntity>) {
                commentsView.setList(comments)
                commentsView.notifyDataSetChanged()
            }
        })
    }

    // 设置 View 的外边距
    companion object {
        /**
         * Only views whose layoutParams are MarginLayoutParams are changed; requestLayout is
         * needed for the new margins to take effect.
         */
        fun setMargins(v: View, left: Int, top: Int, right: Int, bottom: Int) {
            if (v.layoutParams is ViewGroup.MarginLayoutParams) {
                val p: ViewGroup.MarginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                p.setMargins(left, top, right, bottom)
                v.requestLayout()
            }
        }
    }
}
