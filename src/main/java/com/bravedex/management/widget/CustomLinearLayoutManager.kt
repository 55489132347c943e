/*
 * A LinearLayoutManager with a switch that, when off, makes it report no vertical scrolling.
 */
package com.bravedex.management.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical LinearLayoutManager whose scrolling can be switched off, so a list inside an outer
 * scroll view lays out at full height and leaves scrolling to the page.
 */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    private var isScrollEnabled = true

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    override fun canScrollVertically(): Boolean {
        // Both must hold, so turning the switch on never makes a horizontal list scroll
        // vertically.
        return isScrollEnabled && super.canScrollVertically()
    }
}
