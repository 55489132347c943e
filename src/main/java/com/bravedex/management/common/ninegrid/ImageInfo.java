/*
 * Being Serializable lets a whole list of these travel to ImagePreviewActivity as one extra; when
 * bigImageUrl is null, the preview shows thumbnailUrl instead.
 */
package com.bravedex.management.common.ninegrid;

import java.io.Serializable;

/**
 * One picture of a grid: the URL shown in the cell, the URL shown full size, and where the cell
 * sat on screen when it was tapped (window coordinates below the status bar, in px).
 */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;
    public int imageViewWidth;
    public int imageViewHeight;
    public int imageViewX;
    public int imageViewY;
}
