/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): written from the app's callers. */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Pie slices; sliceSpace is the gap between slices and selectionShift how far a highlighted slice
 * moves out, both in dp.
 */
public class PieDataSet extends DataSet<PieEntry> {
    private float mSliceSpace = 0f;
    private float mSelectionShift = 18f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        // Stored as given; the library clamps it to 0 to 20 dp and stores pixels.
        mSliceSpace = sliceSpace;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    public void setSelectionShift(float selectionShift) {
        mSelectionShift = selectionShift;
    }
}
