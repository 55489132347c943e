package com.bravedex.management.view.quote.todo

import android.graphics.Color

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import kotlinx.android.synthetic.main.activity_quote_chart.*

class QuoteChartActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("报价列表")
        initBarChart()
        TestF()
    }

    private fun TestF() {
        var list_num = arrayOf(45f,35f, 70f, 38f, 43f,60f)
        val list_color = listOf(
            Color.parseColor("#70A9FF"),
            Color.parseColor("#4AE2E4"),
            Color.parseColor("#FF8E4E"),
            Color.parseColor("#FF5050"),
            Color.parseColor("#DC4CDB"),
            Color.parseColor("#6D7DFF")
        )
        val dataSets = java.util.ArrayList<IBarDataSet>()
        // Each bar gets its own data set so it can carry its own colour. The loop runs over the
        // colours, so list_num needs at least as many values as there are colours. The x value i
        // is replaced when setData calls groupBars.
        for (i in list_color.indices) {
            val entries = java.util.ArrayList<BarEntry>()
            entries.add(BarEntry(i.toFloat(), list_num[i]))

            val set1 = BarDataSet(entries, getString(R.string.project_statistics))
            set1.color = list_color[i]
            dataSets.add(set1)
        }
        setData(dataSets)
    }
    private fun setData(dataSets: java.util.ArrayList<IBarDataSet>?) {
        val data = BarData(dataSets)
        data.barWidth = 20f //柱子宽度
        data.setValueTextSize(13f) //字体大小
        data.setValueTextColor(Color.parseColor("#D6D6D6")) //字体颜色
        data.setDrawValues(false)
        val groupSpace = 0f
        val barSpace = 34f
        // Treats the six sets as one group starting at x 0. Each bar takes barSpace/2 + barWidth +
        // barSpace/2 = 17 + 20 + 17 = 54 units, so the group spans 6 × 54 = 324, and the bar
        // centres fall at 27, 81, 135, 189, 243 and 297.
        data.groupBars(0f, groupSpace, barSpace)
        data.setHighlightEnabled(true)
        barChart?.xAxis?.let {
            // A fixed limit, not one taken from the data, so it has to be kept in step with
            // barWidth, barSpace and the number of bars when any of them changes.
            it.axisMaximum = 322f
            it.setAxisLineColor(Color.parseColor("#D6D6D6")) //X轴线颜色
            it.setCenterAxisLabels(true)
        }
        barChart?.data = data
        barChart.setFitBars(false)
        barChart.invalidate()
        // Both animations run over the same 1000 ms with linear easing, so bars grow in height and
        // width together.
        barChart?.animateY(1000, Easing.EasingOption.Linear) //动画
        barChart?.animateX(1000, Easing.EasingOption.Linear) //动画
    }

    private fun initBarChart() {
        // barChart comes from the synthetic layout binding; if the view is absent, none of the
        // setup below runs.
        if (barChart == null) return
        barChart?.setDrawGridBackground(false)
        barChart?.setDrawBarShadow(false)
        barChart?.setHighlightFullBarEnabled(false)
        barChart?.setDoubleTapToZoomEnabled(false) //禁止双击缩放
        barChart?.setDragEnabled(false)
        barChart?.isScaleXEnabled = false // 禁止x轴缩放
        barChart?.isScaleYEnabled = false //禁止y轴缩放
        barChart?.setScaleEnabled(false)
        barChart?.setDrawBorders(false)

        /**  获取x轴 设置每个柱子对应的X轴的名称 */


        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // A granularity of 1 keeps the label interval from dropping below one x unit when the axis
        // is laid out.
        xAxis.granularity = 1f
        val mXvals = mutableListOf(
            "新装",
            "整改",
            "后加",
            "维修",
            "撤柜",
            "其他"
        )
        // The same label list goes to the axis formatter and to the marker, so both see the
        // categories in bar order, matching the colour and value lists.
        xAxis.setValueFormatter(MyXFormatter(mXvals))
        xAxis.setDrawLabels(true)

        //获取左右轴
        val axisLeft = barChart?.axisLeft
        val axisRight = barChart?.axisRight


        xAxis.setDrawAxisLine(true)
        axisLeft?.setDrawAxisLine(false) //Y 轴线
        axisRight?.setDrawAxisLine(false)


        axisLeft?.setEnabled(true) //显示左侧Y轴，隐藏右侧Y轴
        axisRight?.setEnabled(false)

        // 设置Y轴最小值
        axisLeft?.axisMinimum = 0f
        // With both minimums at 0, bars rise from the zero line rather than from an automatically
        // chosen floor.
        axisRight?.axisMinimum = 0f
        // 禁止绘制网格线
        xAxis.setDrawGridLines(false)


        val l = barChart?.legend
        l?.let {
            l.form = Legend.LegendForm.LINE // 样式
            l.textSize = 11f //字体大小
            l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            l.orientation = Legend.LegendOrientation.HORIZONTAL
            l.setDrawInside(true)
            // The legend styling above is kept, but the legend is switched off, so none of it is
            // drawn.
            l.isEnabled = false
        }

        val description = barChart?.description
        description?.isEnabled = false
        val markerView =
            BarMarkerView(this, mXvals)
        // Binding the marker to the chart lets it use the chart's bounds when it is placed.
        markerView.setChartView(barChart) // For bounds control
        barChart?.setMarker(markerView) // Set the marker to the chart
    }

    override fun setLayID(): Int {
        return R.layout.activity_quote_chart

    }

}
