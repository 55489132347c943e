/*
 * NineGridView image loader. onDisplayImage loads each url asynchronously with Glide, and
 * getCacheImage never offers a ready bitmap.
 */
package com.bravedex.management.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bravedex.management.R;
import com.bravedex.management.common.ninegrid.NineGridView;
import com.bumptech.glide.Glide;

/**
 * Draws the pictures of NineGridView and its preview with Glide.
 */
public class GlideImageLoaderTwo implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        // The same default drawable shows while loading and on failure, so a broken url leaves the
        // placeholder in place.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_default_color)
                .error(R.drawable.ic_default_color)
                .into(imageView);
    }

    /**
     * Glide gives no synchronous look-up of its memory cache, so there is never a bitmap at hand
     * here; callers show their placeholder and wait for onDisplayImage.
     */
    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
