/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): written from the app's callers. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A labelled list of entries with its colours.
 */
public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    int getColor();

    /**
     * Colour of the entry at index; colours repeat when there are fewer colours than entries.
     */
    int getColor(int index);

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);
}
