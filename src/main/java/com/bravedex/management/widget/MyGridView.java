/*
 * Makes a GridView measure to the full height of all its rows instead of scrolling, so it can sit
 * inside another scrolling container.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/********
 * 
 * 动态适配gridview
 * 
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size MeasureSpec can hold, so AT_MOST with it lets the
		// grid report its whole content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
