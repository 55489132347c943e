/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): written from the app's callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Bar data sets; barWidth is in x-axis units.
 */
public class BarData extends ChartData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    /**
     * Lays the sets out side by side: entry i of every set forms group i. Groups follow each other
     * from fromX; a group is groupSpace plus, for each set, one bar and barSpace. Inside a group
     * the bars keep the order of the sets, each with half the bar space on either side, and half
     * the group space opens and closes the group. Overwrites the entries' x values.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // The library recalculates the data's x and y bounds after grouping; this class keeps no
        // bounds and recalculates nothing.
        int sets = mDataSets.size();
        if (sets <= 1) {
            throw new IllegalStateException("groupBars needs two or more data sets");
        }
        int groups = 0;
        for (IBarDataSet set : mDataSets) {
            groups = Math.max(groups, set.getEntryCount());
        }
        float step = mBarWidth + barSpace;
        float groupWidth = groupSpace + sets * step;
        for (int i = 0; i < groups; i++) {
            float groupStart = fromX + i * groupWidth + groupSpace / 2f;
            for (int s = 0; s < sets; s++) {
                IBarDataSet set = mDataSets.get(s);
                if (i < set.getEntryCount()) {
                    BarEntry entry = set.getEntryForIndex(i);
                    if (entry != null) {
                        entry.setX(groupStart + s * step + barSpace / 2f + mBarWidth / 2f);
                    }
                }
            }
        }
    }
}
