/*
 * Draws a ring chart: a grey full-circle track with one coloured arc for each value in the stats
 * array, and the total printed in the centre. Each arc's sweep is proportional to that value's
 * share of the total. setColors must be called before setStats. setStats builds one paint per
 * value from the colour resource ids, recomputes the arc boundaries and then invalidates. On every
 * pass, onDraw rebuilds the bounding square and the text paint from the view's width, while
 * onMeasure supplies the size used to centre the label.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bravedex.management.R;

public class SlimChart extends View {
    private RectF rectf;
    private int[] Angle;
    private Paint arcPaint;
    private Paint[] mPaints;
    private Paint mBottomPaint;
    private int circleWidth;
    private Paint textPaint;
    private float[] Stats;
    private float textShowWidth;
    private float dy;
    private float num = 0;
    private int width;
    private int height;
    private int[] colors;

    public SlimChart(Context context) {
        super(context, null);
        initPaint();
        initdata();
    }

    public SlimChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaint();
        initdata();
    }

    public SlimChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        initdata();
    }

    /**
     * Sums the values into num and converts each value's share into whole degrees, truncating. For
     * stats {1, 1, 2} the total is 4 and the boundaries come out {0, 90, 180, 360}. Nothing is
     * computed while no stats are set.
     */
    private void initdata() {

        if (Stats != null) {
            num = 0;
            for (int i = 0; i < Stats.length; i++) {
                num += Stats[i];
            }
            Log.e("total", num + "");
            // Cumulative arc boundaries in degrees; the last one is pinned to 360 to absorb rounding
            Angle = new int[Stats.length + 1];
            Angle[0] = 0;
            for (int i = 0; i < Stats.length; i++) {
                if (i != Stats.length - 1) {
                    int angle = (int) (Stats[i] / num * 360);
                    Angle[i + 1] = Angle[i] + angle;
                    Log.e("initdata: ", angle + "====");
                } else {
                    Angle[i + 1] = 360;
                    Log.e("initdata: ", "===" + Angle[i + 1]);
                }
            }
        }
    }


    /**
     * The text size is one twelfth of the ring's bounding width, so rectf must already be built by
     * onDraw. dy is half the text height minus the descent, which is the baseline offset that puts
     * the text's vertical middle on the given y.
     */
    private void initTextPaint() {
        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_666666));
        textPaint.setTextSize(rectf.width() / 12);
        textPaint.setAntiAlias(true);
        textShowWidth = textPaint.measureText(num + "");
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        dy = ((fm.descent - fm.ascent) / 2) - fm.descent;
    }

    /**
     * The stroke width of 80 matches the half-stroke inset used for rectf in onDraw. Each
     * colors[i] is read as a colour resource id, so colors must hold at least as many entries as
     * there are stats.
     */
    private void initPaint() {
        mBottomPaint = new Paint();
        mBottomPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_color_gary1));
        mBottomPaint.setStyle(Paint.Style.STROKE);
        mBottomPaint.setStrokeWidth(80);
        mBottomPaint.setAntiAlias(true);

        if (Stats != null) {
            mPaints = new Paint[Stats.length];
            for (int i = 0; i < Stats.length; i++) {
                mPaints[i] = new Paint();
                mPaints[i].setColor(ContextCompat.getColor(getContext(), colors[i]));
                mPaints[i].setStyle(Paint.Style.STROKE);
                mPaints[i].setStrokeWidth(80);
                mPaints[i].setAntiAlias(true);
            }
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square is inset by half the stroke so the 80-pixel band stays inside the view. Both
        // its right and bottom edges are taken from the width.
        rectf = new RectF(mBottomPaint.getStrokeWidth() / 2,
                mBottomPaint.getStrokeWidth() / 2,
                getWidth() - mBottomPaint.getStrokeWidth() / 2, getWidth() - mBottomPaint.getStrokeWidth() / 2);
        // This grey track sits under the coloured arcs and is drawn alone when no stats are set.
        canvas.drawArc(rectf, 0, 360, false, mBottomPaint);
        if (Stats != null) {
            for (int i = 0; i < Stats.length; i++) {
                // Android puts angle 0 at three o'clock and sweeps positive angles clockwise, so
                // the segments follow the stats order in that direction from the right-hand side.
                canvas.drawArc(rectf, Angle[i], Angle[i + 1] - Angle[i], false, mPaints[i]);
                Log.d(" Angle[i],Angle[i+1]", Angle[i] + "======" + Angle[i + 1]);
            }
        }
        initTextPaint();
        // The label is centred on circleWidth / 2 in both axes, which is the smaller measured
        // dimension, while the ring itself is sized from the full width.
        canvas.drawText(num + "", circleWidth / 2 - textShowWidth / 2, circleWidth / 2 + dy, textPaint);
    }

    public void setColors(int colors[]) {
        this.colors = colors;
    }

    public void setStats(float[] stats) {
        Stats = stats;

        initPaint();
        initdata();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // This is the smaller of the two measured sizes, and it is used only to centre the label.
        circleWidth = width <= height ? width : height;

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
