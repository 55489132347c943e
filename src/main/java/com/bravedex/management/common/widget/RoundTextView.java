/*
 * The constructor replaces the background with one rounded GradientDrawable, and later fill and
 * border changes modify that drawable. Any layout background that is not a plain colour is
 * replaced by a transparent fill.
 */
package com.bravedex.management.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text label on a rounded background with an optional border, used for status badges.
 * setBackgroundColor fills the rounded shape; setBorderColor draws a 1dp border around it.
 */
public class RoundTextView extends AppCompatTextView {

    private static final int RADIUS_DP = 4;
    private static final int BORDER_DP = 1;

    private GradientDrawable mShape;
    private int mBorderColor;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShape = new GradientDrawable();
        mShape.setCornerRadius(dp(RADIUS_DP));
        // A plain colour given as background in the layout becomes the fill of the shape.
        Drawable background = getBackground();
        mShape.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT);
        setBackground(mShape);
    }

    @Override
    public void setBackgroundColor(int color) {
        // mShape is still null while the superclass constructor runs, so a call made then falls
        // back to View's plain colour background.
        if (mShape == null) {
            super.setBackgroundColor(color);
            return;
        }
        mShape.setColor(color);
        invalidate();
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        // The border is rounded to whole pixels, so 1 dp becomes 2 px at density 1.5 or 2.0 and 3
        // px at density 3.
        mShape.setStroke(Math.round(dp(BORDER_DP)), color);
        invalidate();
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
