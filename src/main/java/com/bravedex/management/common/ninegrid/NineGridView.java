/*
 * setAdapter creates one ImageView per picture, capped at nine, and picks the column count. It
 * asks the shared loader for each thumbnail and wires every cell's tap to the adapter. onMeasure
 * then derives one square cell size from the width and stores it with the column count. onLayout
 * reads both to place cells row by row, so it depends on a measure pass having run after
 * setAdapter.
 */
package com.bravedex.management.common.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows up to nine pictures in a grid of square cells: one picture in a single larger cell, four
 * in two columns, any other count in three columns. Pictures are drawn by the process-wide
 * ImageLoader set with setImageLoader().
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;
    private static final int SPACING_DP = 3;

    /**
     * Draws pictures for every NineGridView and the preview screen.
     */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        /**
         * The picture if it is already decoded in memory, else null.
         */
        Bitmap getCacheImage(String url);
    }

    /**
     * This field is static, so one loader serves every grid and the preview screen; if no loader
     * is set, cells are created but no picture is requested.
     */
    private static ImageLoader mImageLoader;

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    private NineGridViewAdapter mAdapter;
    private final int mSpacing;
    private int mColumns = 3;
    private int mCellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACING_DP,
                context.getResources().getDisplayMetrics());
    }

    public NineGridViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Replaces the pictures with the adapter's (the first nine); null or an empty list leaves the
     * grid empty.
     */
    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        int count = infos == null ? 0 : Math.min(infos.size(), MAX_SIZE);
        // Exactly four pictures give a 2x2 grid; every other count, including one, uses three
        // columns.
        mColumns = count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter and list are read when the tap happens, and the full list is
                    // passed even if it holds more than the nine shown.
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, mAdapter.getImageInfo());
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (mImageLoader != null) {
                mImageLoader.onDisplayImage(getContext(), imageView, infos.get(i).thumbnailUrl);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            int contentWidth = width - getPaddingLeft() - getPaddingRight();
            // Cells always have the size of a three-column cell; a lone picture gets two of them.
            int cell = Math.max(0, (contentWidth - 2 * mSpacing) / 3);
            // A lone picture spans two cells plus the gap between them, so in the example above it
            // is 106 * 2 + 6 = 218 px.
            mCellSize = count == 1 ? cell * 2 + mSpacing : cell;
            // This is ceiling division. Five pictures in three columns make (5 + 2) / 3 = 2 rows,
            // so the height is 2 * 106 + 6 = 218 px plus padding.
            int rows = (count + mColumns - 1) / mColumns;
            if (count == 1) {
                rows = 1;
            }
            int spec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            height += rows * mCellSize + (rows - 1) * mSpacing;
        }
        // The width always fills the offered size, while the height is the content height, limited
        // by the parent's constraint.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            int row = i / mColumns;
            int column = i % mColumns;
            int left = getPaddingLeft() + column * (mCellSize + mSpacing);
            int top = getPaddingTop() + row * (mCellSize + mSpacing);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}
