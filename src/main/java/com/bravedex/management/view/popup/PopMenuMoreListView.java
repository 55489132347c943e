/*
 * Extends ListView so its width fits its widest item instead of following the parent's width spec,
 * while the height spec is passed through unchanged.
 */
package com.bravedex.management.view.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PopMenuMoreListView extends ListView {

    public PopMenuMoreListView(Context context) {
        super(context);
    }

    public PopMenuMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopMenuMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is measured with an UNSPECIFIED width so it reports its natural width
            // rather than being squeezed by the list's own width.
            View childView = getChildAt(i);
            // 测量每个子视图的宽高
            childView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            int width = childView.getMeasuredWidth();
            if (width > maxWidth) maxWidth = width;
        }
        // EXACTLY fixes the result: a widest child of 180 px with 8 px padding on each side gives
        // 196 px, and with no attached children the width is just the padding.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
