/*
 * Adds swipe-to-reveal row menus by splitting each gesture between interception and touch
 * handling. onInterceptTouchEvent records the down point, finds the row under the finger and its
 * menu width, and claims the gesture once it turns mostly horizontal. onTouchEvent then scrolls
 * that row's content with the finger and, on release, has mScroller animate it fully open or shut.
 * computeScroll applies each animation step to the same row, so mFlingView, mMenuWidth and the
 * touch coordinates are state shared across these callbacks. Both handlers feed one
 * VelocityTracker, which is recycled at the end of each gesture.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left to uncover a menu (for example a delete button). A row is a
 * ViewGroup whose last child is the menu, laid out to the right of content as wide as the list;
 * a row without such a menu does not slide. Only one row is open at a time, and touching
 * another row closes the open one.
 */
public class SlideRecyclerView extends RecyclerView {
    /**
     * Release speed in pixels per second (computeCurrentVelocity(1000) sets that unit). Past this
     * speed the fling direction decides open or closed, whatever the row's position.
     */
    private static final int SNAP_VELOCITY = 600;
    private final int mTouchSlop;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /** Row being dragged or animated, and the one left open. */
    private View mFlingView;
    /**
     * Width of the touched row's menu. A value of 0 means the row cannot slide, and both handlers
     * check this before moving anything.
     */
    private int mMenuWidth;
    private float mFirstX;
    private float mFirstY;
    private float mLastX;
    /**
     * Set once a move passes the slide test and the list intercepts. It is cleared on release, so
     * each new gesture starts from plain list handling.
     */
    private boolean mIsSlide;
    private final Rect mTouchFrame = new Rect();

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        obtainVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running animation and leaves the row where it was, so the
                // drag continues from that offset.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mFirstX = mLastX = e.getX();
                mFirstY = e.getY();
                View touched = findRowAt((int) e.getX(), (int) e.getY());
                // Touching anywhere but the open row closes it first.
                if (mFlingView != null && mFlingView != touched && mFlingView.getScrollX() != 0) {
                    closeMenu();
                }
                mFlingView = touched;
                mMenuWidth = menuWidthOf(touched);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mFirstX;
                float dy = e.getY() - mFirstY;
                // Claims the gesture only when the row has a menu, the move is beyond touch slop,
                // and it is more horizontal than vertical. With slop 16, dx -30 and dy 10
                // intercepts, while dx -30 and dy 40 is left to list scrolling.
                if (mMenuWidth > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mIsSlide = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
        }
        // Without a claim the list keeps its normal interception, so vertical scrolling and child
        // clicks still work.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Gestures not claimed as a slide go to normal list handling.
        if (!mIsSlide || mFlingView == null || mMenuWidth <= 0) {
            return super.onTouchEvent(e);
        }
        obtainVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float x = e.getX();
                // Moving left raises scrollX by the finger's travel since the last event, clamped
                // to 0..mMenuWidth. With scrollX 40, mLastX 200 and x 180 the target is 60, capped
                // at mMenuWidth if that is smaller.
                int target = (int) (mFlingView.getScrollX() + (mLastX - x));
                mFlingView.scrollTo(Math.max(0, Math.min(target, mMenuWidth)), 0);
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second; a negative value means the finger moved left,
                // toward opening.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                int scrollX = mFlingView.getScrollX();
                boolean open;
                if (velocity < -SNAP_VELOCITY) {
                    open = true;
                } else if (velocity > SNAP_VELOCITY) {
                    open = false;
                } else {
                    // A slow release snaps by position: with a 160 px menu, scrollX 80 or more
                    // opens the row and 79 closes it.
                    open = scrollX >= mMenuWidth / 2;
                }
                int end = open ? mMenuWidth : 0;
                // Animates from the current offset to the end over 200 ms. invalidate starts the
                // computeScroll loop that applies each step.
                mScroller.startScroll(scrollX, 0, end - scrollX, 0, 200);
                invalidate();
                mIsSlide = false;
                releaseVelocity();
                break;
        }
        // Consumes every event of a slide, so the list does not scroll at the same time.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the row to the scroller's current offset and asks for another frame
        // until the animation ends.
        if (mScroller.computeScrollOffset() && mFlingView != null) {
            mFlingView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Rows are recycled while the list scrolls, so an open row is closed before it can be
        // reused for another item.
        if (state != SCROLL_STATE_IDLE) {
            closeMenu();
        }
    }

    /**
     * Slides the open row back; does nothing when no row is open.
     */
    public void closeMenu() {
        if (mFlingView != null && mFlingView.getScrollX() != 0) {
            mFlingView.scrollTo(0, 0);
        }
    }

    private View findRowAt(int x, int y) {
        // Walks children from last to first, so the topmost drawn row wins where rows overlap.
        // Hidden children are skipped, and a miss returns null, which gives a menu width of 0.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            child.getHitRect(mTouchFrame);
            if (mTouchFrame.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    private int menuWidthOf(View row) {
        // A row needs at least two children to have a menu. A GONE menu, or one not yet laid out,
        // reports width 0 and turns sliding off.
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            View menu = group.getChildAt(group.getChildCount() - 1);
            return menu.getVisibility() == GONE ? 0 : menu.getWidth();
        }
        return 0;
    }

    private void obtainVelocity(MotionEvent e) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
    }

    private void releaseVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
