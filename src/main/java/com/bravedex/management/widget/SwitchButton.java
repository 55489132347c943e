/*
 * Draws a two-state switch and keeps the knob's drawn position apart from the logical state.
 * setChecked, toggle and performClick all go through the private setChecked. That method flips
 * mChecked at once, then either animates mFraction toward 0 or 1 or jumps there. onDraw reads only
 * mFraction, so the track colour and knob position follow the animation rather than the state.
 */
package com.bravedex.management.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * iOS-style on/off switch drawn as a rounded track with a sliding white knob. A tap toggles it;
 * the listener hears every change of state, whether from a tap or from setChecked.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_ON = Color.parseColor("#42B0ED");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mChecked;
    /** Knob position from 0 (off, left) to 1 (on, right). */
    private float mFraction;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable, so a tap reaches performClick, which does the toggling.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Toggles before the superclass call, so the state has already changed when any plain
        // click listener runs.
        toggle();
        return super.performClick();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Animates only once the view is laid out; before that the knob jumps straight to its
        // place.
        setChecked(checked, isLaidOut());
    }

    public void toggle() {
        setChecked(!mChecked, true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }

    private void setChecked(boolean checked, boolean animate) {
        // Setting the current value again does nothing and does not call the listener.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        float target = checked ? 1f : 0f;
        // Cancels a running animation so two animators never write mFraction at once. The new one
        // starts from the knob's current, possibly midway, position, for example from 0.4 back to
        // 0.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (animate) {
            mAnimator = ValueAnimator.ofFloat(mFraction, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(animation -> {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mFraction = target;
            invalidate();
        }
        // The listener is called right away with the new state, before any animation ends.
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 50 by 30 dp unless the parent sets an exact size or a smaller limit.
        int width = resolveSize(dp2px(50), widthMeasureSpec);
        int height = resolveSize(dp2px(30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        mTrack.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        mPaint.setColor(blend(COLOR_OFF, COLOR_ON, mFraction));
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        // The knob is inset from the track edge by 6% of the height, at least 2 px. A 30 px tall
        // track gives radius 15, inset 2 and knob radius 13.
        float inset = Math.max(2f, height * 0.06f);
        float knobRadius = radius - inset;
        // The knob centre travels between the centres of the track's round ends. At fraction 0.5
        // on a 50 by 30 track it sits at x 25.
        float startX = mTrack.left + radius;
        float endX = mTrack.right - radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(startX + (endX - startX) * mFraction, mTrack.centerY(), knobRadius, mPaint);
    }

    /**
     * Interpolates each ARGB channel linearly. At fraction 0.5 each channel lands halfway between
     * the two colours, truncated to an integer.
     */
    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
