/*
 * Paints rounded left-to-right gradient backgrounds and derives translucent colours. Both
 * colour-input forms of setLeftBgColor turn their input into colour ints and then share one
 * private builder.
 */
package com.bravedex.management.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object AppUiUtils {

    /**
     * Gives the view a rounded background that runs from the start colour on its left to the end
     * colour on its right. Colours are resource ids.
     */
    fun setLeftBgColor(context: Context, view: View?, @ColorRes startColor: Int, @ColorRes endColor: Int) {
        // Resource ids are turned into colour ints here, before the shared builder runs.
        setLeftBg(context, view, ContextCompat.getColor(context, startColor), ContextCompat.getColor(context, endColor))
    }

    /**
     * As above with colours written as text, e.g. "#FFB126"; text that is not a colour leaves the
     * view as it is.
     */
    fun setLeftBgColor(context: Context, view: View?, startColor: String, endColor: String) {
        try {
            // Both strings are parsed before setLeftBg is called, so one bad colour means neither
            // is applied and the old background stays.
            setLeftBg(context, view, Color.parseColor(startColor), Color.parseColor(endColor))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    private fun setLeftBg(context: Context, view: View?, start: Int, end: Int) {
        view ?: return
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(start, end))
        // Six density-independent pixels in real pixels, e.g. 18 px on a screen with density 3.0.
        drawable.cornerRadius = 6 * context.resources.displayMetrics.density
        view.background = drawable
    }

    /**
     * The colour resource with the given alpha (0 to 255), e.g. 50 for a light badge background.
     */
    fun changeAlpha(context: Context, @ColorRes color: Int, alpha: Int): Int {
        // Alpha outside 0 to 255 is clamped first, so 300 acts as 255 and -5 as 0.
        return ColorUtils.getColorAlpha(ContextCompat.getColor(context, color), alpha.coerceIn(0, 255))
    }
}
