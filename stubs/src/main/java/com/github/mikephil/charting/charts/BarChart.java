/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): written from the app's callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Vertical bar chart with an x axis, a left and a right value axis and their grid lines. Every
 * data set is measured against the left axis. Zooming and dragging are kept as settings only; this
 * stand-in does not scroll or zoom.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    private boolean mDrawGridBackground;
    private boolean mDrawBarShadow;
    /**
     * The value is only stored and returned, and no drawing or hit test here reads it. In the
     * library, it makes a tap highlight a whole stacked bar instead of one segment.
     */
    private boolean mHighlightFullBar;
    private boolean mDoubleTapToZoom = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDrawBorders;
    private boolean mFitBars;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Plot area and axis ranges of the last drawing, for taps and markers. */
    private final RectF mPlot = new RectF();

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLabelPaint.setColor(Color.BLACK);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBar;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoom;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * When on, the x range takes in the full width of the outer bars; otherwise it ends at their
     * centres.
     */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    // ------------------------------------------------------------------ drawing

    private void calculateRanges() {
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = 0f;
        float yMax = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        float half = mFitBars ? mData.getBarWidth() / 2f : 0f;
        mXAxis.calculate(xMin - half, xMax + half);
        // Some room above the highest bar.
        float top = yMax + (yMax - yMin) * 0.1f;
        mAxisLeft.calculate(yMin, top);
        mAxisRight.calculate(yMin, top);
    }

    private float px(float x) {
        float min = mXAxis.getAxisMinimum();
        return mPlot.left + (x - min) / (mXAxis.getAxisMaximum() - min) * mPlot.width();
    }

    private float py(float y) {
        float min = mAxisLeft.getAxisMinimum();
        return mPlot.bottom - (y - min) / (mAxisLeft.getAxisMaximum() - min) * mPlot.height();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        calculateRanges();
        mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        float labelHeight = mLabelPaint.descent() - mLabelPaint.ascent();
        float labelGap = dp(5f);
        mPlot.set(content);
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xLabels) {
            if (xBottom) {
                mPlot.bottom -= labelHeight + labelGap;
            } else {
                mPlot.top += labelHeight + labelGap;
            }
        }
        boolean leftLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean rightLabels = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled();
        mLabelPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float yLabelWidth = mLabelPaint.measureText(mAxisLeft.getFormattedLabel(mAxisLeft.getAxisMaximum())) + labelGap;
        if (leftLabels) {
            mPlot.left += yLabelWidth;
        }
        if (rightLabels) {
            mPlot.right -= yLabelWidth;
        }
        if (mPlot.width() <= 0 || mPlot.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mPlot, mPaint);
        }

        drawValueAxis(canvas, mAxisLeft, true);
        drawValueAxis(canvas, mAxisRight, false);
        drawXAxis(canvas, xBottom, labelHeight, labelGap);

        // Bars, clipped to the plot area.
        int saved = canvas.save();
        canvas.clipRect(mPlot);
        float half = mData.getBarWidth() / 2f;
        float base = py(Math.max(0f, mAxisLeft.getAxisMinimum()));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        // No value text is drawn above the bars, although the library's bar data sets draw their
        // values by default.
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mPlot.top, right, mPlot.bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                float top = py(e.getY() * mPhaseY);
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                if (isHighlighted(e, s)) {
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                }
            }
        }
        canvas.restoreToCount(saved);

        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mPlot, mPaint);
        }
    }

    private boolean isHighlighted(BarEntry e, int dataSetIndex) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h.getDataSetIndex() == dataSetIndex && h.getX() == e.getX()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Grid lines, axis line and labels of a value axis.
     */
    private void drawValueAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        float interval = axis.getLabelInterval();
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float first = (float) Math.ceil(min / interval) * interval;
        int n = 0;
        for (float v = first; v <= max + interval * 1e-3f && n < 100; v = first + (++n) * interval) {
            float y = mPlot.bottom - (v - min) / (max - min) * mPlot.height();
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(axis.getGridColor());
                mPaint.setStrokeWidth(dp(1f));
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(mPlot.left, y, mPlot.right, y, mPaint);
                mPaint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = left ? mPlot.left - dp(5f) : mPlot.right + dp(5f);
                canvas.drawText(axis.getFormattedLabel(v), x, y - (mLabelPaint.descent() + mLabelPaint.ascent()) / 2f, mLabelPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            drawAxisLine(canvas, axis, left ? mPlot.left : mPlot.right, mPlot.top, left ? mPlot.left : mPlot.right, mPlot.bottom);
        }
    }

    private void drawXAxis(Canvas canvas, boolean bottom, float labelHeight, float labelGap) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        float interval = mXAxis.getLabelInterval();
        float offset = mXAxis.isCenterAxisLabelsEnabled() ? interval / 2f : 0f;
        float first = (float) Math.ceil(min / interval) * interval - (offset != 0f ? interval : 0f);
        mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        float eps = interval * 1e-3f;
        int n = 0;
        for (float v = first; v <= max + eps && n < 1000; v = first + (++n) * interval) {
            float pos = v + offset;
            if (pos < min - eps || pos > max + eps) {
                continue;
            }
            float x = px(pos);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setStrokeWidth(dp(1f));
                mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
                canvas.drawLine(x, mPlot.top, x, mPlot.bottom, mPaint);
                mPaint.setPathEffect(null);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                float baseline = bottom ? mPlot.bottom + labelGap - mLabelPaint.ascent() : mPlot.top - labelGap - mLabelPaint.descent();
                canvas.drawText(mXAxis.getFormattedLabel(pos), x, baseline, mLabelPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float y = bottom ? mPlot.bottom : mPlot.top;
            drawAxisLine(canvas, mXAxis, mPlot.left, y, mPlot.right, y);
        }
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getAxisLineColor());
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setPathEffect(null);
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }

    // ------------------------------------------------------------------ highlight

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mPlot.isEmpty() || !mPlot.contains(x, y)) {
            return null;
        }
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (x >= px(e.getX() - half) && x <= px(e.getX() + half)) {
                    return new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return null;
    }

    /**
     * The top centre of the highlighted bar.
     */
    @Override
    protected float[] getMarkerPosition(Highlight h) {
        if (mPlot.isEmpty()) {
            return null;
        }
        return new float[]{px(h.getX()), py(h.getY() * mPhaseY)};
    }
}
