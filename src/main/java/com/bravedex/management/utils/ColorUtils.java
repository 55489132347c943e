/*
 * Helpers that split a packed ARGB int into channels or replace its alpha.
 */
package com.bravedex.management.utils;

import android.graphics.Color;

public class ColorUtils {

    public static int getColorAlpha(int color, int alpha){
        int[] rgb = getRGB(color);
        return Color.argb(alpha, rgb[0], rgb[1], rgb[2]);
    }

    //    获取三原色的值
    public static int[] getRGB(int mColor){
        int[] rgb = new int[3];
        // The masks drop alpha, e.g. 0xFF336699 gives red 51, green 102, blue 153.
        int red = (0xFF0000 & mColor) >> 16;
        int green = (0x00FF00 & mColor) >> 8;
        int blue = (0x0000FF & mColor);
        rgb[0] = red;
        rgb[1] = green;
        rgb[2] = blue;
        return rgb;
    }

    public static int setAlphaComponent(int color, int alpha) {
        // Read as (color & 0x00ffffff) | (alpha << 24): the RGB bits are kept and the top byte
        // becomes alpha.
        return color & 0x00ffffff | alpha << 24;
    }
}
