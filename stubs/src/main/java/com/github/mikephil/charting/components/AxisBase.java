/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): written from the app's callers. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis: its range, which parts are drawn, and how labels are spaced and written.
 */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter mValueFormatter;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled = false;
    private boolean mDrawLabels = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawGridLines = true;
    private boolean mCenterAxisLabels = false;
    private int mAxisLineColor = Color.GRAY;
    private int mGridColor = Color.rgb(220, 220, 220);
    private DashPathEffect mGridDashPathEffect;
    private int mLabelCount = 6;

    private boolean mCustomMin = false;
    private boolean mCustomMax = false;
    private float mAxisMinimum = 0f;
    private float mAxisMaximum = 0f;

    /**
     * Null until a formatter is set; the library instead creates and returns a default formatter
     * when none is set.
     */
    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public float getGranularity() {
        return mGranularity;
    }

    /**
     * Smallest step between two labels; turns the limit on.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    /**
     * Places each label halfway between two label steps instead of on them.
     */
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /**
     * Draws grid lines dashed: lineLength on, spaceLength off, in dp, starting at phase.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /**
     * Fixes the lower end of the axis instead of taking it from the data.
     */
    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /**
     * Fixes the upper end of the axis instead of taking it from the data.
     */
    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    /**
     * Sets the range from the data, keeping ends that were fixed. An empty range is widened by one
     * on each side.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomMin ? mAxisMinimum : dataMin;
        float max = mCustomMax ? mAxisMaximum : dataMax;
        // When the range is empty or negative, only an end that is not fixed moves. For example,
        // dataMin = dataMax = 5 with no fixed end gives 5 to 6, and with both ends fixed nothing
        // changes. The library widens a zero range by one at both ends instead, giving 4 to 6.
        if (max - min <= 0f) {
            if (!mCustomMax) {
                max = min + 1f;
            }
            if (!mCustomMin && max - min <= 0f) {
                min = max - 1f;
            }
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    public boolean isAxisMaxCustom() {
        return mCustomMax;
    }

    /**
     * Distance between two labels: the range split into about labelCount steps, rounded to one
     * significant digit and no smaller than the granularity when that is on.
     */
    public float getLabelInterval() {
        float range = Math.abs(mAxisMaximum - mAxisMinimum);
        double raw = range / mLabelCount;
        double interval = 0;
        if (raw > 0) {
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            interval = Math.round(raw / magnitude) * magnitude;
        }
        if (mGranularityEnabled && interval < mGranularity) {
            interval = mGranularity;
        }
        return interval > 0 ? (float) interval : 1f;
    }

    /**
     * Label text for value, through the formatter when one is set.
     */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(Math.round(value * 100f) / 100f);
    }
}
