/* Stand-in for Android-PickerView 4.x wheel (com.contrarywind / com.bigkoo.pickerview): written from the app's callers. */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of items: the current item in the middle between two lines, its neighbours
 * fainter above and below. Dragging turns the wheel one item per row height; when the finger
 * lifts on another item, the listener is told its index. setCurrentItem does not tell the
 * listener. A cyclic wheel wraps around at both ends.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private boolean mIsOptions;
    private int mCurrentItem;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;

    private float mDownY;
    private int mDownItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (36 * density);
        mCenterPaint.setColor(Color.rgb(42, 42, 42));
        mCenterPaint.setTextSize(16 * density);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setColor(Color.rgb(168, 168, 168));
        mOuterPaint.setTextSize(16 * density);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.rgb(212, 212, 212));
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Shows these items, starting at the first.
     */
    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /**
     * Marks the wheel as one level of a linked options picker.
     */
    public void setIsOptions(boolean options) {
        // The flag is stored, but nothing in this stub reads it. In the library, it changes how
        // item labels are drawn.
        mIsOptions = options;
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = normalize(currentItem);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (mCyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    private String textAt(int index) {
        Object item = mAdapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        float widest = 0f;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, mCenterPaint.measureText(textAt(i)));
        }
        int width = resolveSize(Math.max(getSuggestedMinimumWidth(),
                (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight()), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float halfItem = mItemHeight / 2f;
        canvas.drawLine(0, centerY - halfItem, getWidth(), centerY - halfItem, mLinePaint);
        canvas.drawLine(0, centerY + halfItem, getWidth(), centerY + halfItem, mLinePaint);
        if (count == 0) {
            return;
        }
        int around = VISIBLE_ITEMS / 2 + 1;
        for (int offset = -around; offset <= around; offset++) {
            int index = mCurrentItem + offset;
            if (mCyclic) {
                index = normalize(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = offset == 0 ? mCenterPaint : mOuterPaint;
            float y = centerY + offset * mItemHeight - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(textAt(index), centerX, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownItem = mCurrentItem;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The wheel jumps a whole row at a time while the finger moves. It has no smooth
                // scrolling and no fling after the finger lifts, unlike the library's wheel, which
                // scrolls by pixels and keeps turning with inertia.
                int steps = Math.round((mDownY - event.getY()) / mItemHeight);
                setCurrentItem(mDownItem + steps);
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(mDownY - event.getY()) < mItemHeight / 4f) {
                    // A tap on a row above or below the middle turns the wheel to it.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    setCurrentItem(mDownItem + rows);
                    performClick();
                }
                if (mCurrentItem != mDownItem && mListener != null) {
                    // The listener is called at once, from the touch event. The library posts its
                    // selection callback to run after a short delay.
                    mListener.onItemSelected(mCurrentItem);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setCurrentItem(mDownItem);
                return true;
            default:
                return true;
        }
    }
}
