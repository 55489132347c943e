/*
 * Computes per-item offsets for a RecyclerView from the gap size and a column count.
 * getItemOffsets finds the item's column from its adapter position and splits the gap between its
 * two sides so that every gap and outer edge equals space. It adds a top gap only for the first
 * row and a bottom gap for every item.
 */
package com.bravedex.management.widget.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the items of a grid: every item gets space on all sides, shared between
 * neighbouring columns so that the outer edges and the gaps are equally wide. A plain linear list
 * counts as one column.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    /**
     * @param space     gap in pixels
     * @param spanCount number of columns; a GridLayoutManager's own span count wins over it
     */
    public CommonItemDecoration(int space, int spanCount) {
        this.space = space;
        // At least 1, so position % columns never divides by zero.
        this.spanCount = Math.max(spanCount, 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int columns = spanCount;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first, or
        // every grid would count as one column.
        if (manager instanceof GridLayoutManager) {
            columns = ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof LinearLayoutManager) {
            columns = 1;
        }
        int column = position % columns;
        // For example with 3 columns and a 30px gap: left/right are 30/10, 20/20, 10/30.
        outRect.left = space - column * space / columns;
        // One column's right part and the next column's left part always add up to space, even
        // with integer division. For example, with 3 columns and 10 px, left,right come out as
        // 10,3 then 7,6 then 4,10.
        outRect.right = (column + 1) * space / columns;
        if (position < columns) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
