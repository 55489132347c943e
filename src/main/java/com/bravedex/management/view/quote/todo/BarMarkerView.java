/*
 * Chart marker that shows the highlighted bar's dataset title and its Y value with a 万 suffix,
 * drawn centered above the touched point.
 */
package com.bravedex.management.view.quote.todo;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.tencent.qcloud.R;

import java.util.List;

public class BarMarkerView extends MarkerView {
    private final List<String> titles;
    /**
     * Field initializers run after the MarkerView constructor has inflated bar_marker_layout, so
     * these lookups find views in it; the title id comes from the com.tencent.qcloud R class.
     */
    private TextView tvTitle = findViewById(R.id.tv_title);
    private TextView tvValue = findViewById(com.bravedex.management.R.id.tv_value);

    public BarMarkerView(Context context, List<String> titles) {
        super(context, com.bravedex.management.R.layout.bar_marker_layout);
        this.titles = titles;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);

        // The dataset index picks the title; a negative or out-of-range index leaves the previous
        // title text in place.
        if (tvTitle != null && null != titles && titles.size() > highlight.getDataSetIndex()
                && highlight.getDataSetIndex() > -1) {
            tvTitle.setText(titles.get(highlight.getDataSetIndex()));
        }

        if (tvValue != null) {
            // The Y value is appended as it is, so 12.5 becomes "12.5万".
            tvValue.setText(e.getY() + "万");
        }
    }

    @Override
    public MPPointF getOffset() {
        // A 120 by 40 marker gets offset (-60, -40), which centers it horizontally with its bottom
        // edge on the point; the width is halved with integer division.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
