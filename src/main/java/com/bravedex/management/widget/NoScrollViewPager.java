/*
 * A ViewPager that does not page by swipe until setScroll(true) is called.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * False by default, so a new pager ignores swipes.
     */
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {

        super(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (isScroll) {
            return super.onInterceptTouchEvent(event);
        }else {
            // Not intercepting lets the views inside a page still get their touches.
            return false;
        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(isScroll){
            return super.onTouchEvent(ev);
        }else{
            // Consumes the event without handing it to ViewPager, so no swipe paging happens.
            return true;
        }

    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
