package com.bravedex.management.view.task

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.bravedex.management.R
import com.bravedex.management.adpter.CompanyTaskAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.model.TaskModel
import com.bravedex.management.utils.ShapeUtils
import kotlinx.android.synthetic.main.activity_order_task_list.*

class OrderTaskListActivity : BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener {

    // Filled from the "Project" intent extra by OrderTaskListActivity$$ARouter$$Autowired.inject;
    // when it is null both params stay 0 and no tasks are requested.
    @JvmField
    var mProjectBean: ProjectEntity? = null

    // Contract id sent as "contract"; 0 means there is none, and getTask() then sends nothing.
    var param_contract = 0

    // Sent as "owner" only when positive, but always passed on to the detail screen.
    var param_owner = 0

    private var allTasks: List<TaskEntity> = ArrayList()

    // Bucket lists rebuilt by each showTaskNum(); until the first response they are empty, so a
    // header tap shows an empty list.
    private var todoTasks: MutableList<TaskEntity> = ArrayList()
    private var doingTasks: MutableList<TaskEntity> = ArrayList()
    private var delayTasks: MutableList<TaskEntity> = ArrayList()
    private var doneTasks: MutableList<TaskEntity> = ArrayList()

    private val taskAdapter: CompanyTaskAdapter = CompanyTaskAdapter(ArrayList(), false)

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.task))
        if (mProjectBean != null) {
            param_contract = mProjectBean!!.id
            param_owner = mProjectBean!!.owner
        }
        initView()
        getTask()
    }

    override fun setLayID(): Int {
        return R.layout.activity_order_task_list
    }

    private var views: List<TextView> = emptyList()

    // Four colours in the same order as the buckets; set in initView() and read when the chart is
    // built.
    private lateinit var mColors: List<Int>

    private fun initView() {
        val rvTask = findViewById<RecyclerView>(R.id.rv_task)
        rvTask.layoutManager = LinearLayoutManager(this)
        rvTask.adapter = taskAdapter
        rvTask.isNestedScrollingEnabled = false

        taskAdapter.setOnItemClickListener(object : OnItemClickListener {

            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // data holds whichever list was set last, either all tasks or one bucket, so
                // position indexes into that list.
                val taskEntity = taskAdapter.data[position]
                if (taskEntity != null)
                    ARouter.getInstance().build("/App/TaskDetail")
                            .withSerializable("Task", taskEntity)
                            .withSerializable("owner",param_owner)
                            .navigation()
            }
        })

        // Order matters: index i must match the label, count and colour at index i in
        // showTaskNum().
        views = listOf(
            findViewById(R.id.task_todo),findViewById(R.id.task_doing), findViewById(R.id.task_delay), findViewById(R.id.task_done)
        )
        views.forEach { it.setOnClickListener(this) }

        mColors = listOf(
            ContextCompat.getColor(this, R.color.b1),
            ContextCompat.getColor(this, R.color.b2),
            ContextCompat.getColor(this, R.color.b3),
            ContextCompat.getColor(this, R.color.b4)
        )
        val roundViews = listOf<View>(
            findViewById(R.id.round_todo),
            findViewById(R.id.round_doing),
            findViewById(R.id.round_delay),
            findViewById(R.id.round_done)
        )

        // Paints each round marker with its bucket's colour, so the markers match the chart
        // slices, whose own legend is disabled.
        for (i in mColors.indices) {
            ShapeUtils.setShapeColor(roundViews[i], mColors[i])
        }

    }

    override fun onClick(v: View?) {
        // An id outside the four headers does nothing.
        when (v?.id) {
            R.id.task_todo ->  taskAdapter.setNewInstance(todoTasks)
            R.id.task_doing ->  taskAdapter.setNewInstance(doingTasks)
            R.id.task_delay ->  taskAdapter.setNewInstance(delayTasks)
            R.id.task_done ->  taskAdapter.setNewInstance(doneTasks)
        }
    }

    private fun getTask() {
        // Without a contract id nothing is requested, so the list and chart stay empty.
        if (param_contract == 0) return

        val map: MutableMap<String, Any> = LinkedHashMap()
        if (param_contract != 0) {
            map["contract"] = param_contract
            if (param_owner > 0) {
                map["owner"] = param_owner
            }
            map["psize"] = -1
            TaskModel().getContractTasks(map, httpCall)
        }

    }

    private val httpCall: OnHttpEntitysListener<TaskEntity> = object : OnHttpEntitysListener<TaskEntity>() {
        // Only success is handled here; the response replaces everything shown.
        override fun onSucceed(tag: Any?, taskEntities: List<TaskEntity>) {
            showTasks(taskEntities)
        }
    }

    private fun showTasks(taskEntities: List<TaskEntity>) {
        allTasks =taskEntities
        // The adapter gets a new mutable copy, so allTasks keeps the response list as received.
        taskAdapter.setNewInstance(taskEntities.toMutableList())
        showTaskNum()
    }

    private fun showTaskNum() {
        todoTasks=allTasks.filter { it.status==1||it.status==2 }.toMutableList()
        doingTasks=allTasks.filter { it.status==4||it.status==6||it.status==7 }.toMutableList()
        delayTasks=allTasks.filter { it.status==5}.toMutableList()
        doneTasks=allTasks.filter { it.status==8}.toMutableList()

        val entries = ArrayList<PieEntry>()
        // For statuses [1, 2, 4, 5, 8, 8] the values are [2, 1, 1, 2], giving slices of 2, 1, 1
        // and 2 and header text such as "计划中: 2".
        val values = listOf(todoTasks.size,doingTasks.size,delayTasks.size,doneTasks.size)

        val labels = listOf("计划中","进行中","已超期","已完成")
        for (i in values.indices) {
            entries.add(
                PieEntry(
                    values[i].toFloat(),
                    labels[i]
                )
            )
            views[i].text="${labels[i]}: ${values[i]}"
        }


        var data: PieData
        var set: PieDataSet
        // True only when all four counts are 0, which includes an empty response.
        val noTasks = entries.all { it.value == 0f }
        if (noTasks) {
            // a single grey slice stands in for an empty chart
            entries.clear()
            // With a single slice the value only has to be positive; it fills the whole ring.
            entries.add(PieEntry(100f))
            set = PieDataSet(entries, "")
            set.setColors(
                mutableListOf(Color.parseColor("#FFEEF0F5"))
            )
            data = PieData(set)
        } else {
            set = PieDataSet(entries, "")
            // Slice i takes mColors[i], so the slices line up with the round markers coloured in
            // initView().
            set.setColors(mColors)
            data = PieData(set)
        }
        data.setValueTextColor(ContextCompat.getColor(this,R.color.common_white))
        data.setValueTextSize(11f)
        picChart.setDrawEntryLabels(false)
        picChart.isHighlightPerTapEnabled=false
        data.setDrawValues(false)
        val description = Description()
        description.text = ""
        picChart.description = description
        picChart.data = data
        data.setDrawValues(false)
        picChart.setDrawSliceText(false)
        // Clears any highlight left over from an earlier response.
        picChart.highlightValues(null)
        picChart.setNoDataText(getString(R.string.the_project_has_no_tasks_yet))

        val legend = picChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.setDrawInside(false)
        legend.xEntrySpace = 7f
        legend.yEntrySpace = 0f
        legend.yOffset = 0f
        legend.isEnabled=false

        picChart.setDrawEntryLabels(false)
        picChart.rotationAngle = 0f
        // The hole radius is a percentage of the chart radius, so 70 leaves a thin ring.
        picChart.holeRadius = 70f

        picChart.invalidate()
        // The grey placeholder is drawn without animation; real data animates in over 1400 ms.
        if (!noTasks) {
            picChart.animateY(1400, Easing.EasingOption.EaseInOutQuad)
        }
    }



}
