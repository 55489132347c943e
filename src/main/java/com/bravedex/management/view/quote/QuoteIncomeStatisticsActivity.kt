package com.bravedex.management.view.quote

import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.IncomeEntity
import com.bravedex.management.mvp.model.QuoteModel
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.view.quote.todo.BarMarkerView
import com.bravedex.management.view.quote.todo.MyXFormatter

class QuoteIncomeStatisticsActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int = R.layout.activity_quote_income_statistics

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        initView()
    }

    private fun initView() {
        setToolbarTitle("收入统计")
        initBarChart()
        getData()
    }

    private fun getData(){
        QuoteModel().getContractsIncome(object : OnHttpEntityListener<IncomeEntity>(){
            override fun onSucceed(tag: Any?, bean: IncomeEntity) {
                updateView(bean)
            }
        })
    }

    private fun updateView(bean : IncomeEntity){

        // The headline total is the sum of all three categories; for example, predicted 100,
        // confirmed 50 and unconfirm 30 give 180.
        findViewById<TextView>(R.id.countNum).text = "总金额：${StringConvert.getNotScience(bean.predicted + bean.confirmed + bean.unconfirm)}"

        findViewById<AppCompatTextView>(R.id.tv_predicted).text = "${StringConvert.getNotScience(bean.predicted)}元"
        findViewById<AppCompatTextView>(R.id.tv_unconfirm).text = "${StringConvert.getNotScience(bean.unconfirm)}元"
        findViewById<AppCompatTextView>(R.id.tv_confirmed).text = "${StringConvert.getNotScience(bean.confirmed)}元"

        // The index order here (predicted, unconfirm, confirmed) pairs with colors and with
        // xAxisNameList in initBarChart.
        val floats = floatArrayOf(bean.predicted.toFloat(),bean.unconfirm.toFloat(),bean.confirmed.toFloat())
        val colors = listOf(Color.parseColor("#70A9FF"), Color.parseColor("#4AE2E4"), Color.parseColor("#FF8E4E"))

        val dataSets = ArrayList<IBarDataSet>()

        // One data set per bar so each bar gets its own colour
        for (y in colors.indices) {
            val yValues: MutableList<BarEntry> = ArrayList()
            // The x of 0, 1 or 2 is only a starting value; groupBars in setData moves each entry.
            yValues.add(BarEntry(y.toFloat(), floats[y]))
            // Every set carries the same label, which stays out of sight while the legend is
            // disabled.
            val set: BarDataSet = BarDataSet(yValues, getString(R.string.project_statistics))
            set.color =  colors[y]
            dataSets.add(set)
        }
        setData(dataSets)
    }

    /**
     * 设置数据
     */
    private fun setData(iBarDataSets: ArrayList<IBarDataSet>) {
        val data = BarData(iBarDataSets)
        data.barWidth = 0.50f
        data.setValueTextSize(15f)
        data.setValueTextColor(Color.parseColor("#D6D6D6"))
        data.setDrawValues(false)
        // There are three sets of one entry each, with bar width 0.5 and bar space 0.5. Each set
        // takes 1.0 of width starting from 0, so the bars sit at x 0.5, 1.5 and 2.5.
        data.groupBars(0f, 0f, 0.50f)
        data.setHighlightEnabled(true)
        val xAxis = findViewById<BarChart>(R.id.barChart)?.xAxis
        /*设置一屏中显示多少个量维度*/
        xAxis?.apply {
            // The axis runs to 4, which leaves an empty unit to the right of the third bar.
            // Centred labels fall midway between ticks at 0.5, 1.5 and 2.5, under the bars.
            axisMaximum = 4f
            axisLineColor = Color.parseColor("#D6D6D6")
            setCenterAxisLabels(true)
        }
        findViewById<BarChart>(R.id.barChart)?.data = data
        findViewById<BarChart>(R.id.barChart).setFitBars(false)
        findViewById<BarChart>(R.id.barChart).invalidate()
        findViewById<BarChart>(R.id.barChart)?.animateY(1000, Easing.EasingOption.Linear)
        findViewById<BarChart>(R.id.barChart)?.animateX(1000, Easing.EasingOption.Linear)
    }

    /**
     * 初始化Chart
     */
    private fun initBarChart() {
        findViewById<BarChart>(R.id.barChart)?.apply {
            setDrawGridBackground(false)
            setDrawBarShadow(false)
            setHighlightFullBarEnabled(false)
            // Zoom, double-tap zoom and drag are all switched off, which keeps the three bars
            // fixed in view.
            setDoubleTapToZoomEnabled(false)
            setDragEnabled(false)
            setScaleXEnabled(false)
            setScaleYEnabled(false)
            setScaleEnabled(false)
            setDrawBorders(false)
            val xAxisNameList = mutableListOf("预计收入", "待确认收入", "已确认收入")
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                granularity = 1f
                val formatter = MyXFormatter(xAxisNameList)
                valueFormatter = formatter
                setDrawLabels(true)
                // Inside xAxis.apply these names resolve to the chart's left and right Y axes.
                // Both start at 0 so bars grow from a zero baseline, and only the left one is
                // shown.
                axisLeft.apply {
                    axisLeft.isEnabled = true
                    axisMinimum = 0f
                }
                axisRight.apply {
                    axisRight.isEnabled = false
                    axisMinimum = 0f
                }
                setDrawAxisLine(true)
                axisLeft.setDrawAxisLine(false)
                axisRight.setDrawAxisLine(false)
                setDrawGridLines(false)
            }
            val legend: Legend = legend
            legend.form = Legend.LegendForm.LINE
            legend.textSize = 11f
            legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            legend.orientation = Legend.LegendOrientation.HORIZONTAL
            legend.setDrawInside(true)
            legend.isEnabled = false
            description.isEnabled = false

            /*Marker点击标记view*/
            val markerView = BarMarkerView(this@QuoteIncomeStatisticsActivity, xAxisNameList)
            markerView.chartView = findViewById<BarChart>(R.id.barChart)
            findViewById<BarChart>(R.id.barChart).marker = markerView
        }
    }
}
