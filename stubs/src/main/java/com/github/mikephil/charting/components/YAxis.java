/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): written from the app's callers. */
package com.github.mikephil.charting.components;

/**
 * A value axis at the left or right side of a bar chart.
 */
public class YAxis extends AxisBase {
}
