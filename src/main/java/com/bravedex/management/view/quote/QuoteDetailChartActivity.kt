package com.bravedex.management.view.quote

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.QuotationsEntity
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.utils.StringConvert

class QuoteDetailChartActivity : BaseActivity<Any, BasePresenter<Any>>() {
    // Filled in from the "bean" extra by the ARouter syringe
    @JvmField
    var quoteEntity: QuoteEntity? = null

    /**
     * Running sum of every quotation's tax-included amount plus its tax, which each row divides
     * by. Code only adds to it and never resets it.
     */
    var total = 0.0

    override fun setLayID(): Int = R.layout.activity_quote_detail_chart
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("汇总图示")
        initView()
        updateView()
    }

    private fun initView() {
        initPieChart()
    }

    private fun initPieChart() {
        findViewById<PieChart>(R.id.pieChart)?.apply {
            setUsePercentValues(false)
            description.isEnabled = false
            setExtraOffsets(10f, 10f, 10f, 10f)
            dragDecelerationFrictionCoef = 0.95f
            isDrawHoleEnabled = true
            setHoleColor(Color.WHITE)
            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)
            holeRadius = 65f
            transparentCircleRadius = 0f
            setDrawCenterText(false)
            // A rotation of 270 degrees starts the first slice at the top of the circle.
            rotationAngle = 270f
            isRotationEnabled = true
            isHighlightPerTapEnabled = true
            legend.apply {
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
                orientation = Legend.LegendOrientation.VERTICAL
                setDrawInside(false)
                xEntrySpace = 7f
                yEntrySpace = 0f
                yOffset = 0f
                isEnabled = false
            }
            setDrawEntryLabels(false)
            setEntryLabelColor(Color.WHITE)
            setEntryLabelTextSize(12f)
        }
    }

    private fun updateView() {
        // Without an injected entity nothing is bound: the table stays empty and the chart gets no
        // data.
        if (quoteEntity != null) {
            findViewById<RecyclerView>(R.id.rv_table).adapter = tableAdapter
            val arrayList: MutableList<PieEntry> = ArrayList()
            // A null quotations list adds no entries, so total stays at 0 and the pie is empty.
            // The amount formula here must match the one in convert, or the row percentages stop
            // adding up to 100.
            quoteEntity!!.quotations?.forEach {
                total += QuoteUtils.getTaxIncluded(it) + QuoteUtils.getTax(it)
                arrayList.add(PieEntry((QuoteUtils.getTaxIncluded(it) + QuoteUtils.getTax(it)).toFloat()))
            }

            findViewById<TextView>(R.id.tv_total).text = "含税金额合计：${StringConvert.getNotScience(total)}元"
            // Bound after the loop so that every row already sees the final total.
            tableAdapter.setNewInstance(quoteEntity!!.quotations?.toMutableList())
            setPieData(arrayList)
        }
    }

    private fun setPieData(data: List<PieEntry>) {
        val colors = arrayOf(
                ContextCompat.getColor(this, R.color.b1),
                ContextCompat.getColor(this, R.color.b2),
                ContextCompat.getColor(this, R.color.b4)).toMutableList()
        val sliceColors = mutableListOf<Int>()
        val pieEntries = mutableListOf<PieEntry>()
        // Only positive values get a slice; colours cycle through the palette by original index
        for (i in data.indices) {
            if (data[i].value > 0) {
                // Example: values [5, 0, 3, 2] keep three slices, coloured b1, b4 and b1, because
                // indices 0, 2 and 3 map through i % 3.
                sliceColors.add(colors[i % colors.size])
                pieEntries.add(data[i]);
            }
        }
        val pieDataSet = PieDataSet(pieEntries, "")
        pieDataSet.sliceSpace = 0f
        pieDataSet.selectionShift = 0f
        pieDataSet.colors = sliceColors
        val pieData = PieData(pieDataSet)
        pieData.setDrawValues(false)
        // With a single positive entry the lone slice fills the whole ring, so "100%" is drawn in
        // the centre. Values and entry labels stay hidden either way.
        if (pieEntries.size == 1) {
            findViewById<PieChart>(R.id.pieChart)?.centerText = "100%"
            findViewById<PieChart>(R.id.pieChart)?.setCenterTextSize(12F);
            findViewById<PieChart>(R.id.pieChart)?.setCenterTextColor(Color.parseColor("#000000"));
            findViewById<PieChart>(R.id.pieChart)?.setDrawCenterText(true)
            pieData.setDrawValues(false);
        }
        pieData.setDrawValues(false)
        findViewById<PieChart>(R.id.pieChart)?.data = pieData
        // Clears any earlier highlight before the new data is drawn and animated.
        findViewById<PieChart>(R.id.pieChart)?.highlightValues(null)
        findViewById<PieChart>(R.id.pieChart)?.setNoDataText(getString(R.string.no_relevant_information_to_show))
        findViewById<PieChart>(R.id.pieChart)?.invalidate()
        findViewById<PieChart>(R.id.pieChart)?.animateY(1400, Easing.EasingOption.EaseInOutQuad)
    }

    private val tableAdapter = object : BaseQuickAdapter<QuotationsEntity, BaseViewHolder>(R.layout.item_quotations_table_layout) {
        override fun convert(holder: BaseViewHolder, item: QuotationsEntity) {
            val v = holder.getView<View>(R.id.table_title)
            // Only the first row shows the column title view, so the header scrolls with the list.
            if (holder.layoutPosition == 0) {
                v.visibility = View.VISIBLE
            } else {
                v.visibility = View.GONE
            }
            val totalItem = QuoteUtils.getTaxIncluded(item) + QuoteUtils.getTax(item)
            // Example: a totalItem of 250 against a total of 1000 gives 0.25, shown as "25.00%". A
            // total of 0 makes the ratio NaN or Infinity, and the text shows that word.
            val ratio = totalItem / total;
            val percent = String.format("%.2f", ratio * 100)
            holder.setText(com.tencent.qcloud.R.id.tv_name, item.name)
                    .setText(R.id.tv_scale, "$percent%")
                    .setText(R.id.tv_amount, StringConvert.getNotScience(totalItem))
        }
    }
}
