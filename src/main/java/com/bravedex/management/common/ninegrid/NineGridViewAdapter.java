/*
 * NineGridView reads the picture list once in setAdapter to build its cells and again on every
 * tap. A subclass changes tap behaviour by overriding onImageItemClick.
 */
package com.bravedex.management.common.ninegrid;

import android.content.Context;

import java.util.List;

/**
 * Supplies the pictures of a NineGridView and decides what a tap on one of them does (nothing
 * here).
 */
public class NineGridViewAdapter {

    protected Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    /**
     * This returns the stored list itself, so later changes to it reach taps but not the cells
     * until setAdapter runs again.
     */
    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * @param index position of the tapped picture in getImageInfo()
     */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
