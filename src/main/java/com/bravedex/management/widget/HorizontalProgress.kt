/*
 * Creates a ProgressBar that, on every draw, loads progress_bar_drawable as its progress drawable.
 * When that drawable is a LayerDrawable, it recolors the first layer and the third layer with
 * fixed colors.
 */
package com.bravedex.management.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.bravedex.management.R

/**
 * 水平进度条，绘制时设置背景层和进度层的颜色
 */
class HorizontalProgress : ProgressBar {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // This runs after super.onDraw has already painted with the progress drawable that was set
        // before this call.
        setProgressDrawable( ContextCompat.getDrawable(context,R.drawable.progress_bar_drawable));
        // 获取所有的图层
        if (progressDrawable is LayerDrawable) {
            // The safe casts yield null when a layer is not a GradientDrawable, so that layer
            // keeps its own color. A LayerDrawable with fewer than three layers makes
            // getDrawable(2) throw.
            val progressDrawable = progressDrawable as  LayerDrawable

            // 获取第一层
            val shape = progressDrawable.getDrawable(0) as? GradientDrawable;
            // 设置颜色
             shape?.setColor(Color.parseColor("#CCCCCC"))

            // 获取第三层
            val scale = progressDrawable.getDrawable(2) as?  GradientDrawable;
            // 设置颜色
             scale?.setColor(Color.parseColor("#3D62FF"))
        }
    }
}
