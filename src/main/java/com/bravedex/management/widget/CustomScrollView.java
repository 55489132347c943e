/*
 * Reports vertical drags to a listener: a down event stores the start point, each later move that
 * reaches onTouchEvent is compared with it, and up or cancel clears it. The callback fires on
 * every move past the threshold, not once per gesture.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {


    private CustomScrollView.OnScrollChangeListener scrollListener;
    /**
     * Pixel threshold tested against the vertical distance only; dx is passed on but never
     * checked.
     */
    private final static float SCROLL_DIS = 25;
    private PointF dowPoint;
    private boolean isTouch;

    public void setScrollListener(CustomScrollView.OnScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    private GestureDetector mGestureDector;

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down that lands on a child never reaches onTouchEvent, so the start point is taken here.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isTouch = true;
            dowPoint = new PointF(ev.getX(), ev.getY());
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                isTouch = true;
                dowPoint = new PointF(ev.getX(), ev.getY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only moves that reach this method are checked, so moves handled by a child
                // without the scroll view intercepting never trigger the listener.
                if (isTouch && dowPoint != null) checkScroll(ev);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Clearing dowPoint stops checkScroll until the next down, so a move after the
                // gesture ends reports nothing.
                isTouch = false;
                dowPoint = null;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void checkScroll(MotionEvent ev) {
        PointF movePoint = new PointF(ev.getX(), ev.getY());
        float dx = movePoint.x - dowPoint.x;
        float dy = movePoint.y - dowPoint.y;
        // Example: down at y = 100 and a move to y = 130 gives dy = 30 > 25, so the listener gets
        // dx and dy from the down point; a move to y = 120 (dy = 20) fires nothing.
        if (Math.abs(dy) > SCROLL_DIS && scrollListener != null) scrollListener.onScrollChanged(this, dx, dy);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(View v, float dx, float dy);
    }
}
