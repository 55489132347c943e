/*
 * Extends HorizontalScrollView to claim mostly horizontal drags from its parents and to pass
 * scroll position changes on to a listener. Interception compares each move point with the
 * ACTION_DOWN point kept in lastX and lastY, which moves do not update.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * @Description:复写的HorizontalScrollveiw
 */
public class MyScollView extends HorizontalScrollView {

    private ScrollViewListener scrollViewListener = null;
    private float lastX;
    private float lastY;

    public MyScollView(Context context) {
        super(context);
    }

    public MyScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写onInterceptTouchEvent解决ScrollView滑动事件冲突
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercepted = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = Math.abs(ev.getX() - lastX);
                float offsetY = Math.abs(ev.getY() - lastY);
                // A move from (0,0) to (10,4) gives offsetX 10 >= offsetY 4, so this view
                // intercepts and asks its parents not to; a move to (3,8) leaves the base class's
                // result in place.
                if (offsetX > 0 || offsetY > 0) {
                    if (offsetX >= offsetY) {
                        this.requestDisallowInterceptTouchEvent(true);
                        isIntercepted = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // On ACTION_UP this method always returns false, whatever the base class decided.
                isIntercepted = false;
                break;
        }
        return isIntercepted;
    }

    public interface ScrollViewListener {

        void onScrollChanged(MyScollView scrollView, int x, int y, int oldx, int oldy);

    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Passes on every scroll change with the same coordinates; with no listener set, only the
        // base behavior runs.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

}
