/*
 * A TextView that styles itself as a small red pill in init() and shows a clamped count.
 * setBadgeCount stores the count, never below 0, and derives the text from it. getBadgeCount
 * returns the stored number rather than the shown text.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Red rounded badge showing an unread count; counts above 99 show as "99+".
 */
public class BadgeView extends AppCompatTextView {
    private static final int MAX_COUNT = 99;
    private int badgeCount = 0;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the platform's default text view style when no style is
        // given.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setIncludeFontPadding(false);
        // dp2px truncates to whole pixels. For example, 4 dp at a density of 2.625 is 10.5 and
        // becomes 10 px.
        int padding = dp2px(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp2px(16));
        setMinHeight(dp2px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF4C4C"));
        // A radius larger than half the height keeps both ends fully rounded.
        background.setCornerRadius(dp2px(8));
        setBackground(background);
        setText(String.valueOf(badgeCount));
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    /**
     * Shows the count; the text is "99+" from 100 on, and a count of 0 or less shows "0".
     */
    public void setBadgeCount(int count) {
        // For example, 150 is stored as 150 and shown as "99+", and -3 is stored as 0.
        this.badgeCount = Math.max(count, 0);
        setText(badgeCount > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(badgeCount));
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
