/*
 * Adds nothing of its own: each constructor passes straight through to SlidingTabLayout, so it
 * behaves and is styled exactly like that library's tab strip.
 */
package com.bravedex.management.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The app's tab strip over a ViewPager of fragments (setViewPager(pager, titles, activity,
 * fragments)).
 */
public class MySlidingTabLayout extends SlidingTabLayout {

    public MySlidingTabLayout(Context context) {
        super(context);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
