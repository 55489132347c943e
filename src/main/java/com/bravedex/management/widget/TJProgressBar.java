/*
 * Draws a labelled percentage bar in one view. setData stores the title, count text, percent and
 * colour and invalidates; onDraw lays out three columns across the width. The title and count
 * columns take at least a fixed sample width. The bar fills the space between them with 8 dp gaps,
 * and the coloured fill covers mProgress percent of the grey track.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One statistics row: a title on the left, a rounded bar filled to a percentage in the middle and
 * a count text on the right, e.g. "准时  ██████░░░  12人".
 */
public class TJProgressBar extends View {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private String mTitle = "";
    private String mCount = "";
    /** 0 to 100. */
    private int mProgress = 0;
    private int mColor = Color.parseColor("#42B0ED");
    private final int mTrackColor = Color.parseColor("#EEEEEE");

    public TJProgressBar(Context context) {
        this(context, null);
    }

    public TJProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TJProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
        mTextPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * @param title    left label
     * @param count    right label
     * @param progress filled share in percent, kept within 0..100
     * @param color    bar colour (a colour value, not a resource id)
     */
    public void setData(String title, String count, int progress, int color) {
        // Null labels become empty, so measureText and drawText in onDraw never receive null.
        mTitle = title == null ? "" : title;
        mCount = count == null ? "" : count;
        mProgress = Math.max(0, Math.min(progress, 100));
        mColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent, or the suggested minimum when the parent leaves it
        // unspecified. Height asks for 36 dp unless the parent fixes or limits it.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(dp2px(36), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moves the baseline by half of ascent plus descent so the text is centred on centerY.
        // Ascent is negative: ascent -12 and descent 3 put the baseline 4.5 px below centre.
        float baseline = centerY - (fm.ascent + fm.descent) / 2f;

        // The title column is as wide as four characters, so the bars of all rows line up.
        float titleWidth = Math.max(mTextPaint.measureText("范围外外"), mTextPaint.measureText(mTitle));
        // The count column is at least as wide as the sample text, so short counts keep every
        // row's bar the same length. Count text is drawn from the column's left edge.
        float countWidth = Math.max(mTextPaint.measureText("000人"), mTextPaint.measureText(mCount));
        float gap = dp2px(8);

        canvas.drawText(mTitle, left, baseline, mTextPaint);
        canvas.drawText(mCount, right - countWidth, baseline, mTextPaint);

        float barLeft = left + titleWidth + gap;
        float barRight = right - countWidth - gap;
        // When the view is too narrow for both labels and gaps, only the text is drawn.
        if (barRight <= barLeft) {
            return;
        }
        float barHeight = dp2px(8);
        float radius = barHeight / 2f;
        mRect.set(barLeft, centerY - radius, barRight, centerY + radius);
        mBarPaint.setColor(mTrackColor);
        canvas.drawRoundRect(mRect, radius, radius, mBarPaint);
        // At 0 percent only the grey track is drawn.
        if (mProgress > 0) {
            // The fill reuses the track rectangle with a shorter right edge. A 200 px track at 30%
            // ends 60 px past barLeft.
            mRect.right = barLeft + (barRight - barLeft) * mProgress / 100f;
            mBarPaint.setColor(mColor);
            canvas.drawRoundRect(mRect, radius, radius, mBarPaint);
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
