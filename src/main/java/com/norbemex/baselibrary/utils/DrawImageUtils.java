/*
 * Loads a drawable resource, sizes it to its intrinsic bounds and places it on one side of a
 * TextView. It reads the current compound drawables first so that the other three sides are kept.
 */
package com.norbemex.baselibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Puts a drawable beside a TextView's text, at its own size, keeping the drawables on the other
 * sides.
 */
public class DrawImageUtils {

    private DrawImageUtils() {
    }

    public static void setDrawLeft(Context context, TextView textView, int res) {
        Drawable[] drawables = textView.getCompoundDrawables();
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is
        // the one replaced here.
        textView.setCompoundDrawables(load(context, res), drawables[1], drawables[2], drawables[3]);
    }

    /**
     * @param padding space between the text and the drawable, in pixels
     */
    public static void setDrawRight(Context context, TextView textView, int res, int padding) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawables[0], drawables[1], load(context, res), drawables[3]);
        // This padding applies to the drawables on all four sides, not just the right one.
        textView.setCompoundDrawablePadding(padding);
    }

    public static void setDrawTop(Context context, TextView textView, int res) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawables[0], load(context, res), drawables[2], drawables[3]);
    }

    private static Drawable load(Context context, int res) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable != null) {
            // setCompoundDrawables uses the bounds as they are, so without these bounds the
            // drawable would have empty bounds and not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
