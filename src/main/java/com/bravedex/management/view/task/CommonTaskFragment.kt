/*
 * Drives a shared task screen made of a ring chart of four task status counts, four status labels
 * with colored dots, and a task list. initView wires the list, labels and dot colors once the
 * layout exists. Subclasses supply the presenter and may override the item and status click hooks.
 * They then push data in through showTaskNumbers, setNewTasks and addTasks. The label order, the
 * dot order, the mColors order and the count keys "1" to "4" all line up by index, so slice i, dot
 * i and label i describe the same status.
 */
package com.bravedex.management.view.task

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.bravedex.management.R
import com.bravedex.management.adpter.CompanyTaskAdapter
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.TaskEntity
import kotlinx.android.synthetic.main.fragment_common_task.*

/**
 * 任务统计图和任务列表的公共 Fragment
 */
abstract class CommonTaskFragment<V, T : BasePresenter<V>> : BaseFragment<V, T>() {

    // Empty until initView fills it with the four status labels, in the same order as the counts
    // and titles that showTaskNumbers indexes.
    var views: List<TextView> = emptyList()

    // Subclasses provide the presenter, and initPresenter hands it straight to the base class.
    abstract fun getPresenter(): T

    override fun initPresenter(): T = getPresenter()

    override fun setLayID(): Int = R.layout.fragment_common_task

    // Starts with an empty list; setNewTasks replaces its contents and addTasks appends to them.
    val taskAdapter = CompanyTaskAdapter(mutableListOf(), false)

    private lateinit var mColors: List<Int>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because initView reaches the layout's views, which exist only once the
        // fragment's view has been created.
        initView()
    }

    private fun initView() {
        rv_task.layoutManager = LinearLayoutManager(hostAct)
        rv_task.adapter = taskAdapter
        // Leaves scrolling to an enclosing scrolling parent rather than the list itself.
        rv_task.isNestedScrollingEnabled = false

        // Casts the adapter to its typed form and forwards the click to the overridable hook.
        taskAdapter.setOnItemClickListener { adapter, view, position ->
            onRvItemClickListener(adapter as BaseQuickAdapter<TaskEntity, BaseViewHolder>, view, position)
        }
        views = listOf(
                task_todo,
                task_doing,
                task_delay,
                task_done
        )
        // The inner it is the clicked label, passed to the overridable status hook.
        views.forEach {
            it.setOnClickListener {
                onClickStatusView(it)
            }
        }
        hostAct?.let {
            mColors = listOf(
                    ContextCompat.getColor(it, R.color.b1),
                    ContextCompat.getColor(it, R.color.b2),
                    ContextCompat.getColor(it, R.color.b3),
                    ContextCompat.getColor(it, R.color.b4)
            )
        }
        // Pairs each dot with the color at the same index in mColors.
        listOf(
                round_todo,
                round_doing,
                round_delay,
                round_done
        ).forEachIndexed { index, view ->
            setRoundColor(view, mColors[index])
        }
        // An empty map makes every count 0, so the labels read "title: 0" and the chart shows the
        // single-color placeholder ring.
        showTaskNumbers(mapOf())
    }

    private fun setRoundColor(roundView: View?, color: Int) {
        roundView?.let {
            // mutate gives this view its own drawable state, so recoloring it does not change
            // other views that share the same background; backgrounds that are not
            // GradientDrawable stay as they are.
            val mutate = it.background.mutate()
            if (mutate is GradientDrawable) {
                mutate.setColor(color)
            }
        }


    }

    open fun onRvItemClickListener(adapter: BaseQuickAdapter<TaskEntity, BaseViewHolder>, view: View, position: Int) {}

    /**
     * 状态点击
     */
    open fun onClickStatusView(v: View) {

    }

    /**
     * 设置任务数量
     */
    fun showTaskNumbers(result: Map<String, Int>?) {

        // Does nothing while the fragment has no host activity; a null result also leaves the
        // labels and chart untouched.
        val context: Context = hostAct ?: return
        val entries = ArrayList<PieEntry>()

        val titles = context.resources.getStringArray(R.array.taskStatisticalTitle)

        result?.let {

            // A missing key counts as 0; for example {"1":3,"4":2} gives the values 3, 0, 0, 2.
            val d0 = result["1"] ?: 0
            val d1 = result["2"] ?: 0
            val d2 = result["3"] ?: 0
            val d3 = result["4"] ?: 0

            val valueArray = listOf(d0, d1, d2, d3)
            valueArray.indices.forEach {
                entries.add(PieEntry(valueArray[it].toFloat(), titles[it]))
                // Labels are set from the real counts before the entries may be swapped for the
                // placeholder below.
                views[it].text = titles[it] + ": " + valueArray[it].toString()
            }
            val noTasks = entries.all { e ->
                e.value == 0f
            }

            // When every count is 0, one 100f entry in a single fixed color draws a full ring
            // instead of an empty chart.
            val dataSet = if (noTasks) {
                entries.clear()
                entries.add(PieEntry(100f))
                PieDataSet(entries, "").apply {
                    colors = mutableListOf(Color.parseColor("#FFEEF0F5"))
                }
            } else {
                PieDataSet(entries, "").apply {
                    colors = mColors

                }
            }
            val pieData = PieData(dataSet)//创建 PieData
            pieData.setValueTextColor(ContextCompat.getColor(context, R.color.common_white)) //设置数值字体颜色
            pieData.setValueTextSize(11f)  //设置数值字体大小
            // 图表的处理
            picChart.setDrawEntryLabels(false);//不显示文字
            picChart.isHighlightPerTapEnabled = false;//去掉点击效果
            pieData.setDrawValues(false);//不显示数据值
            val description = Description();
            description.text = ""
            picChart.description = description; //图表的描述
            picChart.data = pieData

            pieData.setDrawValues(false);
            picChart.setDrawSliceText(false)
            picChart.highlightValues(null)
            picChart.setNoDataText(getString(R.string.the_project_has_no_tasks_yet))
            picChart.legend.let {
                it.verticalAlignment = Legend.LegendVerticalAlignment.TOP
                it.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
                it.orientation = Legend.LegendOrientation.VERTICAL
                it.setDrawInside(false)
                it.xEntrySpace = 7f //  类别之间的间距
                it.yEntrySpace = 0f//   y轴之间的间距
                it.yOffset = 0f
                it.isEnabled = false//是否能够显示类别
            }
            picChart.setDrawEntryLabels(false);//不显示文字
            picChart.rotationAngle = 0f;
            // A 70 percent hole turns the pie into a ring.
            picChart.holeRadius = 70f
            //刷新图表
            picChart.invalidate()
            // Only real data is animated; the placeholder ring appears without animation.
            if (!noTasks) {
                picChart.animateY(1400, Easing.EasingOption.EaseInOutQuad)
            }
        }
    }


    /**
     * 显示任务列表
     */
    fun setNewTasks(tasks: MutableList<TaskEntity>?) {
        // A null list keeps the current items, but the empty view is set on every call.
        tasks?.let { taskAdapter.setNewInstance(it) }
        taskAdapter.setEmptyView(getEmptyView())
    }

    /**
     * 加载更多任务数据
     */
    fun addTasks(tasks: List<TaskEntity>?) {
        // A null page is ignored and existing items are kept.
        tasks?.let { taskAdapter.addData(it) }
    }

}
