/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): written from the app's callers. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Plain footer: a progress spinner while loading and a line of text for the current state.
 */
public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs,
                new RefreshState[]{RefreshState.PullUpToLoad, RefreshState.ReleaseToLoad, RefreshState.Loading},
                new String[]{"上拉加载更多", "释放立即加载", "正在加载...", "加载完成", "加载失败"});
    }

    /**
     * Size of the progress drawable, in dp.
     */
    public ClassicsFooter setDrawableSize(float size) {
        // Only the progress view is resized in this stub, while the library's setDrawableSize
        // resizes the arrow as well.
        int px = (int) (size * getResources().getDisplayMetrics().density + 0.5f);
        LayoutParams lp = (LayoutParams) mProgressView.getLayoutParams();
        lp.width = px;
        lp.height = px;
        mProgressView.setLayoutParams(lp);
        return this;
    }
}
