/* Stand-in for SmartRefreshHeader 1.1.x (com.scwang.smartrefresh.header): written from the app's callers. */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Header that floats a round progress spinner over the content, which stays in place.
 */
public class MaterialHeader extends InternalAbstract implements RefreshHeader {

    private final ProgressBar mProgress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, SpinnerStyle.FixedFront, 70);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(dp(40), dp(40)));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mProgress.setVisibility(newState == RefreshState.None ? INVISIBLE : VISIBLE);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // This stub only turns a plain ProgressBar with the pull, whereas the library's header
        // also moves its circle down with the offset and grows its progress arc.
        mProgress.setRotation(percent * 360f);
    }
}
