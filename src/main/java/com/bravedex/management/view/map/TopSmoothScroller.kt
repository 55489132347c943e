/*
 * Overrides only the snap preferences of LinearSmoothScroller, setting SNAP_TO_START on both axes
 * and keeping its scrolling speed.
 */
package com.bravedex.management.view.map

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller that brings the target row to the top of the list rather than just into view.
 * Set targetPosition, then pass it to LayoutManager.startSmoothScroll.
 */
class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
