/*
 * Maps the vertical touch position on a letter strip to one of 27 index entries, and draws the
 * strip with wave and bubble feedback. dispatchTouchEvent decides whether a touch belongs to the
 * bar. updateChoose turns each y into an index and calls the listener only when the index changes.
 * onDraw reads mTouching, mTouchY and mChoose to place each letter and the bubble. Touch mapping
 * and drawing both split the padded height through itemHeight, so a letter is hit exactly where it
 * is drawn.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z (and "#") index bar drawn along the right edge. While a finger moves over it, the letters
 * near the finger bulge out to the left like a wave, the current letter is shown large in a round
 * bubble, and the listener hears each new letter once.
 */
public class WaveSideBar extends View {

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener mListener;
    /**
     * Index into LETTERS of the letter under the finger, or -1 when no touch is active. Because it
     * is -1, a new touch always reports its first letter.
     */
    private int mChoose = -1;
    private boolean mTouching;
    private float mTouchY;
    /**
     * Width of the touchable strip at the right edge; it is also the largest leftward shift of the
     * wave.
     */
    private final float mBarWidth;
    /**
     * Vertical distance from the finger beyond which letters no longer shift.
     */
    private final float mWaveRadius;
    private final float mBubbleRadius;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarWidth = dp(24);
        mWaveRadius = dp(60);
        mBubbleRadius = dp(26);
        mLetterPaint.setTextAlign(Paint.Align.CENTER);
        mLetterPaint.setTextSize(sp(11));
        mBubblePaint.setColor(Color.parseColor("#42B0ED"));
        mBubbleTextPaint.setColor(Color.WHITE);
        mBubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        mBubbleTextPaint.setTextSize(sp(24));
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.mListener = listener;
    }

    private float itemHeight() {
        // With 27 entries and 540 px of padded height, each row is 20 px tall. A view with no
        // height gives 0, which updateChoose guards against.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch that starts on the bar itself is taken; the rest of the view lets
                // touches through to the list below.
                if (x < getWidth() - mBarWidth - getPaddingRight()) {
                    return false;
                }
                mTouching = true;
                updateChoose(y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouching) {
                    updateChoose(y);
                }
                // Moves are consumed whether or not a choice is active.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // Release clears the choice, which hides the bubble and the wave on the next draw
                // and lets the same letter fire again on the next touch.
                mChoose = -1;
                invalidate();
                return true;
        }
        return super.dispatchTouchEvent(event);
    }

    private void updateChoose(float y) {
        mTouchY = y;
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        // With 20 px rows and top padding 10, y 75 gives (75 - 10) / 20 = 3, the letter D. Touches
        // above or below the strip clamp to the first or last entry.
        int index = (int) ((y - getPaddingTop()) / itemHeight);
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onLetterChange(LETTERS[index]);
            }
        }
        // Redraws on every move, even without a new letter, because the wave follows mTouchY.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerX = getWidth() - getPaddingRight() - mBarWidth / 2f;
        Paint.FontMetrics fm = mLetterPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            float letterY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            float offset = 0;
            if (mTouching) {
                // Letters within the wave radius are pushed left, most at the finger.
                float distance = Math.abs(letterY - mTouchY);
                if (distance < mWaveRadius) {
                    // The offset falls along a cosine from the full bar width at the finger to 0
                    // at the wave radius. At half the radius it is cos(π/4), about 0.71 of the bar
                    // width.
                    offset = (float) Math.cos(distance / mWaveRadius * Math.PI / 2) * mBarWidth;
                }
            }
            boolean chosen = i == mChoose;
            mLetterPaint.setColor(chosen ? Color.parseColor("#42B0ED") : Color.parseColor("#666666"));
            mLetterPaint.setFakeBoldText(chosen);
            // Shifts the baseline by half of ascent plus descent so each letter is centred on its
            // row.
            canvas.drawText(LETTERS[i], centerX - offset, letterY - (fm.ascent + fm.descent) / 2f, mLetterPaint);
        }
        if (mTouching && mChoose >= 0) {
            // The bubble centre sits one bar width plus two radii left of the letter column.
            // Letters shift at most one bar width, so a full radius always separates the bubble
            // from the wave.
            float bubbleX = centerX - mBarWidth - mBubbleRadius * 2;
            // The centre is clamped so the whole circle stays inside the view's height, even when
            // the finger is near the top or bottom edge.
            float bubbleY = Math.max(mBubbleRadius, Math.min(mTouchY, getHeight() - mBubbleRadius));
            canvas.drawCircle(bubbleX, bubbleY, mBubbleRadius, mBubblePaint);
            Paint.FontMetrics bfm = mBubbleTextPaint.getFontMetrics();
            canvas.drawText(LETTERS[mChoose], bubbleX, bubbleY - (bfm.ascent + bfm.descent) / 2f, mBubbleTextPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
