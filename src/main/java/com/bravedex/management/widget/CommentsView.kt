/*
 * Builds one TextView per comment inside a vertical LinearLayout. setList copies the
 * CommentsEntity items of any list into its own list. notifyDataSetChanged must follow to drop the
 * old lines, add one line per stored comment and hide the whole view when there are none.
 * createLine composes each line from coloured pieces through appendColored.
 */
package com.bravedex.management.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.bravedex.management.entity.CommentsEntity

/**
 * Vertical list of short comment lines under a log entry: "poster: text", or
 * "poster 回复 receiver: text" for a reply. setList only stores the list; notifyDataSetChanged
 * rebuilds the lines.
 */
class CommentsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val comments = mutableListOf<CommentsEntity>()
    private val nameColor = Color.parseColor("#42B0ED")
    private val textColor = Color.parseColor("#333333")

    init {
        orientation = VERTICAL
    }

    /**
     * Entries that are not comments are skipped, so an untyped response list can be passed as it
     * is; null clears the list.
     */
    fun setList(list: List<*>?) {
        comments.clear()
        // The entries go into the view's own list, so adding to or removing from the caller's list
        // later does not change what is shown.
        list?.forEach { if (it is CommentsEntity) comments.add(it) }
    }

    fun notifyDataSetChanged() {
        removeAllViews()
        for (comment in comments) {
            addView(createLine(comment))
        }
        // An empty list hides the view entirely instead of leaving an empty block.
        visibility = if (comments.isEmpty()) GONE else VISIBLE
    }

    private fun createLine(comment: CommentsEntity): TextView {
        val builder = SpannableStringBuilder()
        // Example: poster "A", receiver 5 named "B", and summary "ok" give "A 回复 B: ok", with both
        // names in nameColor.
        appendColored(builder, comment.posterName ?: "", nameColor)
        // A receiver of 0 means the comment replies to nobody.
        if (comment.receiver != 0) {
            appendColored(builder, " 回复 ", textColor)
            appendColored(builder, comment.receiverName ?: "", nameColor)
        }
        appendColored(builder, ": ", textColor)
        appendColored(builder, comment.summary ?: "", textColor)

        val line = TextView(context)
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).toInt()
        line.setPadding(0, padding, 0, padding)
        line.text = builder
        return line
    }

    private fun appendColored(builder: SpannableStringBuilder, text: String, color: Int) {
        val start = builder.length
        builder.append(text)
        // Each piece gets its own span over just its characters, and the exclusive flags keep text
        // appended afterwards from taking on that colour.
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
