/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): written from the app's callers. */
package com.github.mikephil.charting.data;

import java.util.Collections;

/**
 * The single data set of a pie chart.
 */
public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet != null ? Collections.singletonList(dataSet) : null);
    }

    public PieDataSet getDataSet() {
        // Gives null when there is no set, where the library's get(0) throws.
        return getDataSetByIndex(0);
    }
}
