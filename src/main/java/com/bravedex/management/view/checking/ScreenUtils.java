/*
 * Looks up the platform's status_bar_height dimension by name at run time and converts it to
 * pixels for the current display.
 */
package com.bravedex.management.view.checking;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measurements.
 */
public class ScreenUtils {

    /**
     * Height of the status bar in pixels, read from the system dimension; 0 when the system does
     * not define it.
     */
    public static int getStatusHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such resource exists, which the > 0 test maps to a
        // height of 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
