/*
 * Provides static helpers that read resources, convert between dp and pixels, find and cast views,
 * tint drawables and set margins. The helpers without a Context parameter go through the context
 * property. That property fetches the application from App.getInstance() on every access, so those
 * helpers work only once that instance exists. The overloads that take a Context use the one they
 * are given.
 */
package com.bravedex.management.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import com.bravedex.management.app.App

class UiUtils<E> {
    companion object {
        val context: Context
            get() = App.getInstance().application

        fun getString(id: Int): String {
            return context.resources.getString(id)
        }

        fun getDrawable(id: Int): Drawable {
            return context.resources.getDrawable(id)
        }

        fun getColor(id: Int): Int {
            return context.resources.getColor(id)
        }

        fun getColorStateList(id: Int): ColorStateList {
            return context.resources.getColorStateList(id)
        }

        fun getDimen(id: Int): Int {
            return context.resources.getDimensionPixelSize(id)
        }

        fun getStringArray(id: Int): Array<String> {
            return context.resources.getStringArray(id)
        }

        fun getString(context: Context?, id: Int): String {
            // A null context, or null resources, gives an empty string rather than throwing.
            return context?.resources?.getString(id) ?: ""
        }

        fun dip2px(dp: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds half up. For example, 3 dp at density 1.5 is
            // 4.5, plus 0.5 is 5.0, so the result is 5 px.
            return (dp * scale + 0.5).toInt()
        }

        fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }

        fun px2dip(px: Float): Float {
            val scale = context.resources.displayMetrics.density
            // There is no rounding here, so 5 px at density 1.5 gives about 3.33 dp.
            return px / scale
        }

        fun inflate(layoutId: Int) = View.inflate(context, layoutId, null)

        fun <E : View> findView(activity: Activity, id: Int): E {
            // The search starts from the window's decor view, so it can reach any view in the
            // activity's hierarchy.
            return findView(activity.window.decorView, id)
        }

        @JvmStatic
        fun <E : View> findView(view: View, id: Int): E {
            try {
                return view.findViewById<View>(id) as E
            } catch (e: ClassCastException) {
                /* Maybe you choose the wrong View? */
                throw e
            }
        }

        fun tintDrawable(drawable: Drawable, colors: ColorStateList): Drawable {
            // mutate() gives the drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource. The returned wrapper carries the tint, not
            // the argument.
            var drawableNew = DrawableCompat.wrap(drawable.mutate())
            DrawableCompat.setTintList(drawableNew, colors)
            return drawableNew
        }


        fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
            // A view with no layout params, or with params that hold no margins, is left unchanged
            // without error.
            if (v.layoutParams is ViewGroup.MarginLayoutParams) {
                val p = v.layoutParams as ViewGroup.MarginLayoutParams
                p.setMargins(l, t, r, b)
                v?.requestLayout()
            }
        }
    }
}
