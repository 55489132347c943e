/*
 * Floors the axis value to an index and returns the entry at that index from the list given to the
 * constructor.
 */
package com.bravedex.management.view.quote.todo;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * X-axis labels of a bar chart taken from a list: position i, or a centred label between i and
 * i + 1, is labelled labels[i]. Positions outside the list get no label.
 */
public class MyXFormatter implements IAxisValueFormatter {
    private final List<String> labels;

    public MyXFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Example: 2.5 gives 2 and so labels[2]; -0.3 floors to -1 and gets "".
        int index = (int) Math.floor(value);
        // A null list also gives empty labels.
        if (labels == null || index < 0 || index >= labels.size()) {
            return "";
        }
        return labels.get(index);
    }
}
