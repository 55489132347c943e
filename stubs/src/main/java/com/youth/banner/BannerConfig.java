/* Stand-in for Banner 1.4.x (com.youth.banner): written from the app's callers. */
package com.youth.banner;

/**
 * Indicator styles for Banner.setBannerStyle.
 */
public class BannerConfig {
    /** A row of dots, the current page's dot filled. */
    public static final int CIRCLE_INDICATOR = 1;
}
