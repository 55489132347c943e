/*
 * Builds a form for creating a work shift and sends it through the presenter. Field values are
 * kept in the param_ fields, which fill from three places: workdays from onActivityResult after
 * the date-picker screen, place names from onShowAddress after presenter.getAllAttendancePlaces,
 * and everything else read from views inside verify. newSchedule sends the map only after verify
 * has passed and refreshed those fields. On success it posts REFRESH_SCHEDULING on the event bus
 * and closes the screen.
 */
package com.bravedex.management.view.checking

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.AttendanceAddressEntity
import com.bravedex.management.mvp.contract.NewScheduleContract
import com.bravedex.management.mvp.presenter.NewSchedulePresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.widget.ItemOneView
import com.bravedex.management.widget.SwitchButton
import com.bravedex.management.widget.TiemLenghtOneView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.gson.GsonUtils

import org.angmarch.views.NiceSpinner
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewScheduleActivity : BaseActivity<NewScheduleContract.View, NewSchedulePresenterImpl>(), NewScheduleContract.View, View.OnClickListener {


    override fun setLayID(): Int {
        return R.layout.activity_new_arrange
    }

    /**
     * Requests the attendance places first, then fills the shift spinner and wires the click
     * handlers; the places reply arrives in onShowAddress.
     */
    override fun todo() {

        this.setToolbarTitle( getString(R.string.new_shift_shift))
        presenter.getAllAttendancePlaces()

        initView()
        initOnClick();
    }

    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.item_date).setOnClickListener(this)
        findViewById<ItemOneView>(R.id.addAttendanceRules).setOnClickListener(this)
        findViewById<ItemOneView>(R.id.add_address).setOnClickListener(this)
        findViewById<TextView>(R.id.addTimeV).setOnClickListener(this)
        findViewById<TextView>(R.id.save).setOnClickListener(this)
    }
    /**
     * Fills the shift-type spinner with two entries, fixed shift and flexible shift, in that
     * order.
     */
    private fun initView() {
        val data=ArrayList<String>()
        data.add("固定班次")
        data.add("弹性班次")
        var spShift=findViewById<NiceSpinner>(R.id.sp_shift)
        spShift.attachDataSource(data)
        findViewById<NiceSpinner>(R.id.sp_shift).setOnItemSelectedListener(object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Spinner positions start at zero while the shift code starts at 1, so position 0
                // gives 1 (fixed) and position 1 gives 2 (flexible).
                param_shift= (position+1)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }

        })
    }

    /**
     * Opts into event bus registration, which onReceiver depends on to get events.
     */
    override fun isRegisterEventBus() = true

    override fun initPresenter(): NewSchedulePresenterImpl {
        return NewSchedulePresenterImpl()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_date -> {
                // Request code IntentConstant.SELECTDATE_REQUESTCODE must match the branch in onActivityResult, which also expects
                // result code IntentConstant.SELECTDATE_RESULTCODE from the date picker.
                ARouter.getInstance().build("/App/CHECKIN_SELECT_DATE").navigation(this@NewScheduleActivity, IntentConstant.SELECTDATE_REQUESTCODE)
            }
            // The rule and address screens open without a request code, so no result comes back to
            // onActivityResult from them.
            R.id.addAttendanceRules -> {
                ARouter.getInstance().build("/App/NEW_CHECKIN_RULE").navigation()
            }
            R.id.add_address -> {
                ARouter.getInstance().build("/App/ADD_CHECKIN_ADDRESS").navigation()
            }
            R.id.addTimeV -> addTimeView()
            R.id.save -> newSchedule()
        }
    }

    /**
     * Sends nothing when verify fails, since verify has already shown its own toast. param_shift
     * and param_workdays are not read by verify; they come from the spinner listener and
     * onActivityResult.
     */
    private fun newSchedule() {
        if (verify()) {
            val map = CommonParams.getInstance()
                    .add("seq", param_seq)//	编号
                    .add("shift", param_shift)//	班次类型
                    .add("name", param_name)//	班次名称
                    .add("workdays", param_workdays)//	工作日
                    .add("place", param_place)//	考勤地点
                    .add("workhours", param_workhours)//	每天规定工作时长
                    .add("wperiods", param_wperiods)//	上下班时间
                    .add("latemins", param_latemins)//	允许迟到分钟数
                    .add("latemins1", param_latemins1)//	迟到不超xx分钟
                    .add("leavemins", param_leavemins)//	允许早退分钟数
                    .add("leavemins1", param_leavemins1)//	不超早退xx分钟
                    .add("wotconfirm", param_wotconfirm)//	加班需审批
                    .build()
            presenter.newSchedule(map)
        }
    }

    /**
     * Time-range rows currently on screen, in the order they were added. verify serialises each
     * row's dateBean from this list, so a row has to leave this list as well as the layout.
     */
    internal var views: MutableList<TiemLenghtOneView> = mutableListOf();

    /**
     * Adds a removable time-range row, full width, with a top margin of dp_13, under
     * li_time_content.
     */
    private fun addTimeView() {
        val timeView = TiemLenghtOneView(this)
        timeView.setIsShowDeleteImg(true)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = resources.getDimension(R.dimen.dp_13).toInt()
        timeView.layoutParams = layoutParams

        findViewById<LinearLayout>(R.id.li_time_content).addView(timeView)
        views.add(timeView)
        // The listener captures this row, so each delete removes only its own row from both the
        // layout and views.
        timeView.setOnDeleteListener(object : TiemLenghtOneView.onDeleteListener {
            override fun onDelete() {
                findViewById<LinearLayout>(R.id.li_time_content).removeView(timeView)
                views.remove(timeView)
            }

        })

    }

    /**
     * Reads and checks the fields in a fixed order and stops at the first failure with a toast,
     * returning false. Fields read before the failing check keep their new values. It fails on an
     * empty number, an empty shift name, no workdays chosen, a minutes field that is not an
     * integer, or an empty place.
     */
    private fun verify(): Boolean {
        param_seq = findViewById<ItemViewGroup>(R.id.item_seq).getText()


        if (TextUtils.isEmpty(param_seq)) {
            ToastUtils.showShort("编号为空")
            return false
        }
        param_name = findViewById<ItemViewGroup>(R.id.item_name).getText()


        if (TextUtils.isEmpty(param_name)) {
            ToastUtils.showShort("班次名称为空")
            return false
        }

        if (TextUtils.isEmpty(param_workdays)) {
            ToastUtils.showShort("请选择考勤日期")
            return false
        }


        // Collects each row's dateBean and serialises the list to JSON. With no rows wperiods
        // becomes an empty string rather than an empty array, and no check rejects that case.
        val map = ArrayList<Any>()
        views.forEach {
            map.add(it.dateBean)
        }
        param_wperiods = if (map.size > 0) {
            GsonUtils.toJson(map)
        } else {
            ""
        }
        println("wperiods:$param_wperiods")
        //参数
        param_latemins = findViewById<ItemViewGroup>(R.id.item_latemins).getText().toIntOrNull() ?: run { ToastUtils.showShort("请输入有效的分钟数"); return false }
        param_latemins1 = findViewById<ItemViewGroup>(R.id.item_latemins1).getText().toIntOrNull() ?: run { ToastUtils.showShort("请输入有效的分钟数"); return false }
        param_leavemins = findViewById<ItemViewGroup>(R.id.item_leavemins).getText().toIntOrNull() ?: run { ToastUtils.showShort("请输入有效的分钟数"); return false }
        param_leavemins1 = findViewById<ItemViewGroup>(R.id.item_leavemins1).getText().toIntOrNull() ?: run { ToastUtils.showShort("请输入有效的分钟数"); return false }

        // Overtime approval is sent as 1 when the switch is on and 0 when it is off.
        param_wotconfirm = if (findViewById<SwitchButton>(R.id.sb_wotconfirm).isChecked) 1 else 0

        // The place is sent as the spinner's displayed name, not as an id.
        param_place = findViewById<NiceSpinner>(R.id.sp_attendanceAddress).text.toString()

        if (TextUtils.isEmpty(param_place)) {
            ToastUtils.showShort("考勤地点为空")
            return false
        }
        return true
    }

    private var param_seq: String = ""
    private var param_shift = 1 //班次类型， 1：固定班次， 2：弹性班次
    private var param_name: String = ""//班次名称
    private var param_workdays: String? = null//工作日， 按7天编码，0：不上班，1：上班
    private var param_place: String = ""//考勤地点
    private var param_workhours: String? = null//每天规定工作时长
    private var param_wperiods: String = ""
    private var param_latemins: Int = 0
    private var param_latemins1: Int = 0
    private var param_leavemins: Int = 0
    private var param_leavemins1: Int = 0
    private var param_wotconfirm = 0//加班是否需要审批，sb_wotconfirm


    /**
     * Ignores results that carry no Intent. For the date picker, workdays is a 0/1 string with one
     * character per day, and the label is updated only when it is exactly seven characters long.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return;
        when (requestCode) {
            IntentConstant.SELECTDATE_REQUESTCODE -> {
                if (resultCode == IntentConstant.SELECTDATE_RESULTCODE) {
                    param_workdays = data.getStringExtra("workdays")
                    if (param_workdays == null) return
                    showToast("$param_workdays")
                    if (!TextUtils.isEmpty(param_workdays) && param_workdays?.length ?: 0 == 7)
                        // This calls the String overload of getString below, not the resource-id
                        // version.
                        findViewById<ItemViewGroup>(R.id.item_date).setRightText( getString(param_workdays!!))
                }
            }
        }
    }


    /**
     * Turns a seven-character workday code into a label. "1111100" maps to the workday string.
     * Otherwise each '1' within the first seven positions adds its day name: the first from
     * week_items with a leading 每, later ones from week_items2 after a comma. For example,
     * "1010000" gives 每 + week_items[0], then "," + week_items2[2]. A code with no '1' gives an
     * empty string.
     */
    fun getString(strcode: String): String {

        return if ("1111100" == strcode) {
            getString(R.string.workday)
        } else {
            val cs = strcode.toCharArray();
            val sb = StringBuffer();
            val length = cs.size;
            for (i in 0 until length) {
                if (cs[i] == '1' && i < 7) {
                    sb.append(if (sb.isEmpty()) "每" + resources.getStringArray(R.array.week_items)[i] else "," + resources.getStringArray(R.array.week_items2)[i]);
                }
            }
            sb.toString()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<*>) {
        when (msg.code) {
            // Event EventCode.REFRESH_ATTENDANCE_ADDRESS reloads the attendance places, so an address added on another screen
            // shows up in the spinner.
            EventCode.REFRESH_ATTENDANCE_ADDRESS -> {
                presenter.getAllAttendancePlaces()
            }
        }
    }


    /**
     * Posts REFRESH_SCHEDULING so that listening screens can reload, then closes this screen.
     */
    override fun onNewScheduleSuccess() {
        showToast(getString(R.string.new_scheduling_success))
        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_SCHEDULING))
        finish()
    }

    /**
     * A null or empty list leaves the spinner's previous entries in place. Otherwise the entries
     * are replaced by the places' names, kept in list order.
     */
    override fun onShowAddress(data: MutableList<out AttendanceAddressEntity>?) {
        if(data ==null|| data.isEmpty()) return

        val addresslist = mutableListOf<String>()
        for (index in data.indices) {
            addresslist.add(data[index].name)
        }

        findViewById<NiceSpinner>(R.id.sp_attendanceAddress).attachDataSource(addresslist)
    }


}
