/*
 * Edits one attendance schedule shift through a form. When a positive scheduleId is present, the
 * presenter loads the schedule, and onShowSuccess copies its values into the param_ fields and the
 * widgets. The user can edit the text items, pick workdays in a separate date screen, and add or
 * remove time-period rows, which are kept both in li_time_content and in views. On save, verify
 * reads the widgets back into the param_ fields and stops at the first invalid entry.
 * updateSchedule then sends all fields through presenter.updateSchedule, and onShowUpdateSuccess
 * confirms the result with a toast.
 */
package com.bravedex.management.view.checking

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.entity.SchedulesEntity
import com.bravedex.management.entity.WperiodBean
import com.bravedex.management.mvp.contract.UpdateScheduleContract
import com.bravedex.management.mvp.presenter.UpdateSchedulePresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.widget.TiemLenghtOneView
import com.norbemex.baselibrary.gson.GsonUtils

import kotlinx.android.synthetic.main.activity_new_arrange.*

class UpdateScheduleActivity : BaseActivity<UpdateScheduleContract.View, UpdateSchedulePresenterImpl>(), UpdateScheduleContract.View, View.OnClickListener {


    // Filled from the "id" intent extra by UpdateScheduleActivity$$ARouter$$Autowired
    @JvmField
    var scheduleId: Int = 0

    // These are the values updateSchedule sends; verify overwrites most of them from the widgets
    // just before sending, and onShowSuccess fills them from the loaded schedule.
    private var param_latemins: Int = 0
    private var param_latemins1: Int = 0
    private var param_leavemins: Int = 0
    private var param_leavemins1: Int = 0
    private var param_workdays: String? = null
    // Only onShowSuccess sets workhours; the form never changes it, so a new schedule sends 0.
    private var param_workhours: Int = 0
    private var param_wotconfirm: Int = 0
    private var param_seq: String = ""
    // The default of 1 matches the spinner's first entry, since the selection listener stores
    // position + 1.
    private var param_shift: Int = 1
    private var param_name: String = ""
    private var param_place: String = ""
    private var param_wperiods: String = ""

    override fun initPresenter(): UpdateSchedulePresenterImpl = UpdateSchedulePresenterImpl()


    override fun todo() {
        setToolbarTitle("新建排班班次")
        // With no "id" extra, scheduleId stays 0, nothing is loaded and the form starts empty.
        if (scheduleId > 0) presenter.getSchedule(scheduleId)
        initView()
        initOnClick()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.save -> {
                //保存至服务器修改之后的信息
                updateSchedule()
            }
            R.id.addTimeV -> {
                //添加时间片段  ->显示一个新的TieamViewLay
                addTimeView(null)
            }
            // The result comes back in onActivityResult, matched by this request code.
            R.id.item_date -> {
                //time::--跳转界面，回来的时候，修改字段---->封装成一个字符串--通过切割字符串。
                ARouter.getInstance().build("/App/CHECKIN_SELECT_DATE").navigation(this, IntentConstant.SELECTDATE_REQUESTCODE)
            }
            // This screen and the address screen below open without a request code, so nothing
            // they do flows back into this form.
            R.id.addAttendanceRules -> {
                //新建考勤规则 跳转到新建页面
                ARouter.getInstance().build("/App/NEW_CHECKIN_RULE").navigation()
            }

            R.id.add_address -> {
                ARouter.getInstance().build("/App/ADD_CHECKIN_ADDRESS").navigation()
            }
        }
    }

    private fun initView() {
        val shifts = ArrayList<String>()
        shifts.add("固定班次")
        shifts.add("弹性班次")

        sp_shift.attachDataSource(shifts)
        sp_shift.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {

            }

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Position 0 gives shift 1 and position 1 gives shift 2; onShowSuccess reverses
                // this mapping with param_shift - 1.
                param_shift = position + 1
            }

        })
    }

    private fun initOnClick() {
        item_date.setOnClickListener(this)
        addAttendanceRules.setOnClickListener(this)
        add_address.setOnClickListener(this)
        addTimeV.setOnClickListener(this)
        save.setOnClickListener(this)
    }

    // verify must run first because it refreshes the param_ fields from the widgets; with no valid
    // form nothing is sent.
    private fun updateSchedule() {
        if (verify()) {
            val build = CommonParams.getInstance()
                    .add("id", scheduleId)
                    .add("seq", param_seq)
                    .add("shift", param_shift)
                    .add("name", param_name)
                    .add("workdays", param_workdays)
                    .add("place", param_place)
                    .add("workhours", param_workhours)
                    .add("wperiods", param_wperiods)
                    .add("latemins", param_latemins)
                    .add("latemins1", param_latemins1)
                    .add("leavemins", param_leavemins)
                    .add("leavemins1", param_leavemins1)
                    .add("wotconfirm", param_wotconfirm)
                    .build()
            presenter.updateSchedule(build)
        }
    }

    // Holds the rows in the order they were added, matching li_time_content; verify serializes
    // them in this order.
    internal var views: MutableList<TiemLenghtOneView> = ArrayList()


    // A null bean adds an empty row, while a bean pre-fills it; the row's delete listener removes
    // it from both the container and views, keeping the two in step.
    private fun addTimeView(bean: WperiodBean?) {
        lateinit var tiem: TiemLenghtOneView
        tiem = TiemLenghtOneView(this).apply {
            setIsShowDeleteImg(true)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.topMargin = resources.getDimension(R.dimen.dp_13).toInt()
            layoutParams = params
        }
        li_time_content.addView(tiem)
        views.add(tiem)
        if (bean != null) {
            tiem.setData(bean)
        }

        tiem.setOnDeleteListener(object : TiemLenghtOneView.onDeleteListener {
            override fun onDelete() {
                li_time_content.removeView(tiem)
                views.remove(tiem)
            }
        })
    }


    // Returns false right after the first failed check has shown its toast; fields read before
    // that point keep their new values even then.
    private fun verify(): Boolean {

        param_seq = item_seq.text
        if (TextUtils.isEmpty(param_seq)) {
            ToastUtils.showShort("编号为空")
            return false
        }
        param_name = item_name.text
        if (TextUtils.isEmpty(param_name)) {
            ToastUtils.showShort("班次名称为空")
            return false
        }

        // Workdays are only set by the date screen's result or by a loaded schedule, never typed
        // in.
        if (TextUtils.isEmpty(param_workdays)) {
            ToastUtils.showShort("请选择考勤日期")
            return false
        }

        val wperiodBeens = arrayListOf<WperiodBean>()
        for (tiemLenghtOneView in views) {
            wperiodBeens.add(tiemLenghtOneView.dateBean)
        }
        // With no rows this sends an empty string rather than an empty JSON array.
        param_wperiods = if (wperiodBeens.size > 0) GsonUtils.toJson(wperiodBeens) else ""

        // These four fields must hold integer text; anything else, including an empty field,
        // shows a message and stops the save.
        param_latemins = item_latemins.text.toIntOrNull() ?: run { ToastUtils.showShort("请输入有效的分钟数"); return false }
        param_latemins1 = item_latemins1.text.toIntOrNull() ?: run { ToastUtils.showShort("请输入有效的分钟数"); return false }
        param_leavemins = item_leavemins.text.toIntOrNull() ?: run { ToastUtils.showShort("请输入有效的分钟数"); return false }
        param_leavemins1 = item_leavemins1.text.toIntOrNull() ?: run { ToastUtils.showShort("请输入有效的分钟数"); return false }
        // Stored as 1 when the switch is on and 0 otherwise, the same encoding onShowSuccess reads
        // back.
        param_wotconfirm = if (sb_wotconfirm!!.isChecked) 1 else 0
        param_place = sp_attendanceAddress.text.toString()
        if (TextUtils.isEmpty(param_place)) {
            ToastUtils.showShort("考勤地点为空")
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null)
            return
        // IntentConstant.SELECTDATE_REQUESTCODE is the request code used when opening the date picker; only result code IntentConstant.SELECTDATE_RESULTCODE
        // carries a "workdays" extra to read.
        if (requestCode == IntentConstant.SELECTDATE_REQUESTCODE && resultCode == IntentConstant.SELECTDATE_RESULTCODE) {
            // If the extra is missing, the method returns and the previous workdays value stays
            // unchanged.
            param_workdays = data.getStringExtra("workdays") ?: return
            ToastUtils.showShort("" + param_workdays)
            // Only a seven-character code is turned into text for item_date; other values are kept
            // but not displayed.
            if (!TextUtils.isEmpty(param_workdays) && param_workdays?.length == 7) {
                item_date.setRightText(getString(param_workdays))
            }
        }
    }

    // Turns a seven-character flag code into text, one position per entry of the week arrays.
    // Null, empty, "0000000" or any other length gives "". "1111100" gives R.string.workday.
    // Otherwise each '1' appends its entry, the first from week_items prefixed with "每" and later
    // ones from week_items2 after a comma; for example, "1010000" gives "每" + week_items[0] + ","
    // + week_items2[2].
    fun getString(strCode: String?): String {
        var str: String = ""
        if (strCode == null || TextUtils.isEmpty(strCode) || "0000000" == strCode) {
            return str
        }
        if (strCode.length == 7) {
            if ("1111100" == strCode) {
                str = getString(R.string.workday)
            } else {
                val cs: CharArray = strCode.toCharArray()
                val buffer: StringBuffer = StringBuffer()
                for (i in cs.indices) {
                    if (cs.get(i) == '1') {
                        if (i < 7) {
                            buffer?.append(if (buffer.length == 0) "每" + this.resources.getStringArray(R.array.week_items)[i] else "," + this.resources.getStringArray(R.array.week_items2)[i])
                        }
                    }
                }
                str = buffer.toString()
            }
        }
        return str
    }

    // The param_ fields are filled first because the widget updates below read from them.
    override fun onShowSuccess(bean: SchedulesEntity) {
        scheduleId = bean.id
        param_name = bean.name
        param_seq = bean.seq
        param_shift = bean.shift
        param_workhours = bean.workhours
        param_wperiods = bean.wperiods
        param_workdays = bean.workdays
        param_latemins = bean.latemins
        param_latemins1 = bean.latemins1
        param_leavemins = bean.leavemins
        param_leavemins1 = bean.leavemins1
        param_wotconfirm = bean.wotconfirm

        sp_shift.setSelectedIndex(param_shift - 1)
        item_seq.setRightText(param_seq)
        item_name.setRightText(param_name)
        // Each stored period becomes an editable row, so a later save serializes the rows again
        // instead of reusing this string.
        if (!TextUtils.isEmpty(param_wperiods)) {
            val gsonToList = GsonUtils.GsonToList(param_wperiods, WperiodBean::class.java)
            println(gsonToList)
            for (i in 0 until gsonToList.size) {
                addTimeView(gsonToList.get(i) as WperiodBean)
            }
        }

        item_date.setRightText(getString(param_workdays))
        // The place goes only into the widget; verify reads it back into param_place when saving.
        sp_attendanceAddress.text = bean.place
        item_latemins.setRightText("" + param_latemins?.toString())
        item_latemins1.setRightText("" + param_latemins1?.toString())
        item_leavemins.setRightText("" + param_leavemins?.toString())
        item_leavemins1.setRightText("" + param_leavemins1?.toString())
        // Checked only when the stored value is exactly 1.
        sb_wotconfirm.setChecked(if (param_wotconfirm == 1) true else false)
    }

    override fun onShowUpdateSuccess() {
        ToastUtils.showShort("修改成功")
    }

    override fun setLayID(): Int = R.layout.activity_new_arrange
}
