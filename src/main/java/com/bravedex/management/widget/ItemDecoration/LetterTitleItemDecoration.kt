/*
 * Draws letter section headers for a RecyclerView through three ItemDecoration hooks.
 * getItemOffsets reserves titleHeight pixels above every item whose letter differs from the one
 * before it. onDraw paints the header into that gap. onDrawOver paints the header of the first
 * visible item on top of the list. All three look letters up by layout position in mData.
 */
package com.bravedex.management.widget.ItemDecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Section headers for a list sorted by first letter: a title bar with the letter sits above the
 * first row of each letter, and the current letter stays pinned at the top while scrolling.
 * The data must be the same list, in the same order, as the adapter's.
 */
abstract class LetterTitleItemDecoration<T>(context: Context, data: List<T>) : RecyclerView.ItemDecoration() {
    private var mData: List<T> = data
    private val titleHeight = dp(context, 30f).toInt()
    private val textPadding = dp(context, 15f)
    private val bgPaint = Paint().apply { color = Color.parseColor("#F2F2F2") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#999999")
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
    }
    private val textBounds = Rect()

    /** The section letter of an item, e.g. "A" or "#". */
    protected abstract fun letterOf(item: T): String?

    fun setData(data: List<T>) {
        // Only the reference changes; the headers follow it on the list's next layout and draw.
        mData = data
    }

    /**
     * A null letter files the item under "#", so consecutive null-letter items share one header.
     */
    private fun letterAt(position: Int): String = letterOf(mData[position]) ?: "#"

    /**
     * Example: letters A, A, B give section starts at 0 and 2, so items 0 and 2 get a header.
     */
    private fun isSectionStart(position: Int): Boolean =
        position == 0 || letterAt(position) != letterAt(position - 1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        // Positions outside mData, such as while the adapter and mData differ in size, get no
        // header.
        if (position < 0 || position >= mData.size) return
        if (isSectionStart(position)) {
            outRect.set(0, titleHeight, 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val position = params.viewLayoutPosition
            if (position < 0 || position >= mData.size || !isSectionStart(position)) continue
            // The header fills the gap reserved above the child and ends at the child's top edge
            // minus its top margin.
            val bottom = child.top - params.topMargin
            drawTitle(c, left, right, bottom - titleHeight, bottom, letterAt(position))
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With any manager other than a LinearLayoutManager, no pinned header is drawn.
        val manager = parent.layoutManager as? LinearLayoutManager ?: return
        val position = manager.findFirstVisibleItemPosition()
        if (position < 0 || position >= mData.size) return
        val child = parent.findViewHolderForLayoutPosition(position)?.itemView ?: return
        var top = parent.paddingTop
        // When the next section reaches the pinned bar, the bar is pushed up with it.
        if (position + 1 < mData.size && letterAt(position) != letterAt(position + 1)
            && child.height + child.top < titleHeight
        ) {
            // Example: titleHeight 90, child top -80 and height 100 put the child's bottom at 20,
            // so top becomes -70 and the bar moves up with the section's last row.
            top = child.height + child.top - titleHeight
        }
        drawTitle(c, parent.paddingLeft, parent.width - parent.paddingRight, top, top + titleHeight, letterAt(position))
    }

    private fun drawTitle(c: Canvas, left: Int, right: Int, top: Int, bottom: Int, letter: String) {
        c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), bgPaint)
        textPaint.getTextBounds(letter, 0, letter.length, textBounds)
        // Centres the text's measured height in the bar. With titleHeight 90 and a 30 px tall
        // letter, the baseline lands 60 below top, leaving 30 above and below for a letter with no
        // descender.
        val baseline = top + (titleHeight + textBounds.height()) / 2f
        c.drawText(letter, left + textPadding, baseline, textPaint)
    }

    private fun dp(context: Context, value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
}
