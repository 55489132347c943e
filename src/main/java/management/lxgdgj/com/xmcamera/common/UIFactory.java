/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel: 10 dp at density
 * 2.75 gives 27.5 + 0.5, which truncates to 28 px.
 */
package management.lxgdgj.com.xmcamera.common;

import android.content.Context;

/**
 * Size conversions for the camera screens.
 */
public class UIFactory {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
