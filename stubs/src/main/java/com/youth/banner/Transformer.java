/* Stand-in for Banner 1.4.x (com.youth.banner): written from the app's callers. */
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

/**
 * Page transformers for Banner.setBannerAnimation.
 */
public class Transformer {
    /**
     * Only Default here, unlike Banner 1.4.
     */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
