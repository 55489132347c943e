/*
 * Makes a ListView measure to the height of all its items rather than scrolling, for use inside
 * another scrolling container.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/********
 * 
 * 动态适配listview
 * 
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with MAX_VALUE >> 2, the largest size MeasureSpec can hold, lets the list take
        // its full content height, and the width spec passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
