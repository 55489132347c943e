/*
 * Draws a filled, anti-aliased circle whose color comes from the view's ColorDrawable background.
 * onMeasure forces a square size. onDraw moves the background color into the paint and clears the
 * background, so only the dot is painted.
 */
package com.bravedex.management.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View

/**
 *
 *圆点视图，使用背景色填充绘制
 */

class DotView : View {
    internal var paint: Paint

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // After the first such draw the background is null, so later draws reuse the color already
        // stored in the paint.
        val background = background
        if (background is ColorDrawable) {
            val color = background.color
            paint.color = color
            setBackgroundDrawable(null)
        }
        // The diameter is the larger of the measured width and the minimum height. For example,
        // width 20 and minimum height 0 give radius 10, centered at (10, 10).
        val size = Math.max(measuredWidth, minimumHeight)
        val y = size
        val radius = size.toFloat() / 2
        canvas?.drawCircle(0 + radius, y / 2f, radius, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = Math.max(measuredWidth, minimumHeight)
        setMeasuredDimension(size, size)
    }
}
