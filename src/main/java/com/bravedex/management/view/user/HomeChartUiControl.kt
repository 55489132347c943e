/*
 * Applies a fixed look to an MPAndroidChart pie chart and bar chart. Both functions only set
 * styling, add no data, and return at once when given null, so they are meant to be called once
 * per chart before data is set. The pie becomes a plain donut with no legend, entry labels or
 * centre text. The bar chart is fixed in place, starts its Y axis at 0 and hides its legend,
 * description and X labels.
 */
package com.bravedex.management.view.user

import android.graphics.Color
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.IAxisValueFormatter

object HomeChartUiControl {

    fun initPieChart(mPieChart: PieChart?) {
        if (mPieChart == null) return
        // Slices show raw values rather than percentages.
        mPieChart.setUsePercentValues(false)
        mPieChart.description.isEnabled = false
        mPieChart.setExtraOffsets(10f, 10f, 10f, 10f)

        mPieChart.dragDecelerationFrictionCoef = 0.95f

        mPieChart.isDrawHoleEnabled = true
        mPieChart.setHoleColor(Color.WHITE)

        mPieChart.setTransparentCircleColor(Color.WHITE)
        mPieChart.setTransparentCircleAlpha(110)

        // The hole radius is a percentage of the pie radius, so the coloured ring is the outer 35
        // percent.
        mPieChart.holeRadius = 65f
        // A zero radius hides the translucent ring, so the colour and alpha set above have no
        // visible effect.
        mPieChart.transparentCircleRadius = 0f

        mPieChart.setDrawCenterText(false)

        // 270 degrees puts the start of the first slice at the top of the circle.
        mPieChart.rotationAngle = 270f
        mPieChart.isRotationEnabled = true
        mPieChart.isHighlightPerTapEnabled = true

        val legend = mPieChart.legend

        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.setDrawInside(false)
        legend.xEntrySpace = 7f
        legend.yEntrySpace = 0f
        legend.yOffset = 0f
        // The legend is laid out but disabled, so the settings above matter only if it is switched
        // on again.
        legend.isEnabled = false

        mPieChart.setDrawEntryLabels(false)

        // Entry labels are turned off just above, so this colour and size apply only if they are
        // enabled later.
        mPieChart.setEntryLabelColor(Color.WHITE)
        mPieChart.setEntryLabelTextSize(12f)
    }

    fun initBarChart(mBarChart: BarChart?) {
        if (mBarChart == null) return
        mBarChart.setDrawGridBackground(false)
        mBarChart.setDrawBarShadow(false)
        mBarChart.isHighlightFullBarEnabled = false
        // Together with the drag and scale flags below, this makes the bar chart ignore touch
        // zooming and panning.
        mBarChart.isDoubleTapToZoomEnabled = false
        mBarChart.isDragEnabled = false//设置不能随意拖动
        mBarChart.setScaleXEnabled(false)
        mBarChart.setScaleYEnabled(false)
        mBarChart.setScaleEnabled(false)
        mBarChart.setDrawBorders(false)//禁用图表内边框
        /** X轴样式  */
        val xAxis = mBarChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM//X轴位置
        // A granularity of 1 keeps the axis at whole steps, so a bar index never gets two labels.
        xAxis.granularity = 1f//X轴间隔，防止缩放时显示重复标签

        // This would render 2f as "value2.0", but labels are switched off on the next line.
        xAxis.valueFormatter = IAxisValueFormatter { value, axis -> "value$value" }

        xAxis.setDrawLabels(false)//不显示文本

        /** Y轴样式  */
        val axisLeft = mBarChart.axisLeft
        val axisRight = mBarChart.axisRight

        xAxis.setDrawAxisLine(true)//显示X轴线
        axisLeft.setDrawAxisLine(true)//显示左侧Y轴线
        axisRight.setDrawAxisLine(false)//禁用右侧Y轴线

        axisLeft.isEnabled = true
        axisRight.isEnabled = false
        // Both minima are 0, so bars always grow from zero even when every value is large.
        axisLeft.axisMinimum = 0f
        axisRight.axisMinimum = 0f          //同样，最小为0

        xAxis.setDrawGridLines(false)          //禁止绘制X轴网格线
        // The right axis is disabled, so this dash pattern (10 drawn, 0.1 gap) is not shown unless
        // that axis is enabled.
        axisRight.enableGridDashedLine(10f, 0.1f, 0f)//设置右侧Y轴网格为虚线

        /** 图例说明  */
        val l = mBarChart.legend       //图例说明
        l.form = Legend.LegendForm.LINE    //设置类似符号形状为一条线
        l.textSize = 11f                //字体大小
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM   //设置在图表左下
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.isEnabled = false

        /** 图表标题  */
        val description = mBarChart.description
        description.isEnabled = false  //取消图表标题
    }


}
