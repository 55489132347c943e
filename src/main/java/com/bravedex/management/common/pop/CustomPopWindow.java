/*
 * PopupWindowBuilder collects a content view and an optional animation style, and create() passes
 * the builder to the private constructor, which is the only way to build one. The constructor
 * measures the content at its natural size, wraps it in a focusable PopupWindow sized to the
 * content, and applies the settings. Callers then show it below an anchor and close it with
 * dissmiss.
 */
package com.bravedex.management.common.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow around a content view, built with PopupWindowBuilder. It wraps its content, takes
 * focus and closes on a touch outside it.
 */
public class CustomPopWindow {

    private final PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        View contentView = builder.mContentView;
        // Measured here so callers can place the popup by its size before it is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // A transparent drawable gives the window a background without changing how the content
        // looks.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A style of 0, the builder's default, leaves the PopupWindow's own animation in place.
        if (builder.mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(builder.mAnimationStyle);
        }
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        // Returning this lets a caller create, show and keep the popup in one expression, then
        // call dissmiss on it later.
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mContentView;
        private int mAnimationStyle;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(View contentView) {
            mContentView = contentView;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public CustomPopWindow create() {
            if (mContentView == null) {
                // Without a content view, a blank View is used, so the constructor's measure call
                // has a view to work on and the popup measures 0 x 0.
                mContentView = new View(mContext);
            }
            return new CustomPopWindow(this);
        }
    }
}
