/*
 * Recolors a view's existing background drawable in place.
 */
package com.bravedex.management.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 使用GradientDrawable设置背景颜色
 *
 */

public class ShapeUtils {

    /**
     * 设置view的样式
     *
     * @param view
     * @param color 填充色
     */
    public static void setShapeColor(View view, int color) {
        if (view == null || view.getBackground() == null) {
            return;
        }
        // mutate() keeps the color change from reaching other views that share this background's
        // state; the background must be a GradientDrawable or the cast fails.
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
        if (drawable != null) {
            drawable.setColor(color);
        }
    }


}
