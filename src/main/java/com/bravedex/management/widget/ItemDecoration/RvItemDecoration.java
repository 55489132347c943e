/*
 * Adds spacing between RecyclerView rows. getItemOffsets runs for each child and sets only
 * outRect.bottom, to the pixel gap fixed at construction.
 */
package com.bravedex.management.widget.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given height (in pixels) below every item except the last, so the list
 * background shows between the rows.
 */
public class RvItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public RvItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // A row not yet bound to an adapter position reports NO_POSITION and gets no gap. With 5
        // items, positions 0 to 3 get the gap and position 4 keeps bottom 0. A null adapter gives
        // count 0, so no row gets a gap.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.bottom = space;
        }
    }
}
