/*
 * Scroll container that lets horizontal drags pass to its children. It remembers where a touch
 * went down. Once a move goes further sideways than both the touch slop and the vertical distance,
 * it declines to intercept.
 */
package com.bravedex.management.view.user

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

/**
 * NestedScrollView that only takes over a touch when the finger moves mostly vertically, so
 * horizontal swipes still reach the lists and pictures inside it.
 */
class MyNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                // For example, with a slop of 24 px, a move of dx 40 and dy 10 stays with the
                // child, while dx 20 is left to super to decide.
                if (dx > touchSlop && dx > dy) return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
