/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): written from the app's callers. */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Base of the built-in headers and footers: a horizontal row that centres its children, with the
 * callbacks they do not need left empty.
 */
public abstract class InternalAbstract extends LinearLayout implements RefreshInternal {

    private final SpinnerStyle mSpinnerStyle;

    protected InternalAbstract(Context context, AttributeSet attrs, SpinnerStyle spinnerStyle, float minHeightDp) {
        super(context, attrs);
        mSpinnerStyle = spinnerStyle;
        // Children sit in one centred row in this stub, while the library's base class is a
        // RelativeLayout.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(minHeightDp));
    }

    /**
     * dp to pixels, truncated.
     */
    protected int dp(float value) {
        // The library's dp conversion rounds to the nearest pixel, so sizes here can come out one
        // pixel smaller.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
