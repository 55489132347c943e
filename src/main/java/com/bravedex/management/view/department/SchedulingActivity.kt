package com.bravedex.management.view.department

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.SchedulesEntity
import com.bravedex.management.mvp.contract.SetScheduleContract
import com.bravedex.management.mvp.presenter.SetSchedulePresenterImpl
import com.bravedex.management.utils.UiUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import android.widget.CheckBox
import java.io.Serializable
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

class SchedulingActivity : BaseActivity<SetScheduleContract.View, SetSchedulePresenterImpl>(), SetScheduleContract.View {

    @JvmField
    var users: String? = null

    override fun initPresenter(): SetSchedulePresenterImpl {
        return SetSchedulePresenterImpl()
    }

    /**
     * Comma-joined ids of the ticked shifts, rebuilt on every Save tap.
     */
    private var schedules: String? = null
    override fun setLayID(): Int {
        return R.layout.activity_editions
    }

    override fun todo() {
        setToolbarTitle(UiUtils.getString(R.string.choose_a_shift))
        setRightText(UiUtils.getString(R.string.save))

        // Loads the choices asynchronously; the result arrives through onShowData.
        presenter.getSchedules("1", "")

        setRightTextClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Collects the ticked ids with a trailing comma, so ticking ids 3 and 7 builds
                // "3,7,".
                val buffer = StringBuffer()
                val editions = ArrayList<SchedulesEntity>()
                list.forEach {
                    if (it.ischeck) {
                        editions.add(it)
                        buffer.append(it.id)
                        buffer.append(",")
                    }
                }
                // Drops that last comma, turning "3,7," into "3,7"; nothing ticked gives an empty
                // string. An empty string also results when Save is tapped before onShowData has
                // filled list.
                schedules = if (buffer.isNotEmpty()) buffer.substring(0, buffer.length - 1) else ""
                if (!TextUtils.isEmpty(schedules)) {
                    // A non-empty users string selects the server path; null or empty selects the
                    // return-result path.
                    if (!TextUtils.isEmpty(users)) {
                    presenter.setUsersSchedules(users, schedules)
                    }else{
                        //onActivityResult
                        val intent = Intent()
                        // Ticked entities go back under "data"; the caller must read the result
                        // code IntentConstant.SCHEDULING_RESULTCODE and this key.
                        intent.putExtra("data", editions as Serializable)
                        setResult(IntentConstant.SCHEDULING_RESULTCODE, intent)
                        finish()
                    }
                } else {
                    // Reached when no shift is ticked, so neither saving nor returning happens.
                    ToastUtils.showShort(R.string.please_select_a_shift)
                }
            }
        })

        findViewById<RecyclerView>(R.id.rv_role).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_role).adapter = scheduleAdapter
    }


    /**
     * Called after setUsersSchedules succeeds. It broadcasts GO_BACK_DEPARTMENT_MEMBERS through
     * EventBus so listening screens can react, then closes.
     */
    override fun onSetUpScheduleSuccess() {
        EventBusUtils.post(EventMessage(EventCode.GO_BACK_DEPARTMENT_MEMBERS))
        finish()
    }

    /**
     * A null response is ignored, which keeps the previous list and rows. Storing the same list
     * object in both list and the adapter is what lets checkbox changes made in the rows be seen
     * by the Save handler.
     */
    override fun onShowData(data: MutableList<SchedulesEntity>?) {
        if (data != null) {
            list = data
            scheduleAdapter.setNewInstance(data)
        }
    }

    /**
     * Rows use child_tv_check_one_layout and start with an empty list until onShowData replaces
     * it.
     */
    var scheduleAdapter: BaseQuickAdapter<SchedulesEntity, BaseViewHolder> = object : BaseQuickAdapter<SchedulesEntity, BaseViewHolder>(R.layout.child_tv_check_one_layout, ArrayList<SchedulesEntity>()) {
        override fun convert(helper: BaseViewHolder, item: SchedulesEntity) {
            helper.setText(R.id.tv_name, item.name)
            // Hides the divider under the last row only.
            if (helper.layoutPosition == data.size - 1) {
                helper.setVisible(R.id.dividingLine, false)
            }
            val viewById = helper.getView<CheckBox>(R.id.check_box)
            // Detaches the listener left over from the item this recycled view showed before.
            // Without this, setting isChecked below would write the old row's state into that
            // other entity.
            viewById.setOnCheckedChangeListener(null)

            viewById.isChecked = item.ischeck

            viewById.setOnCheckedChangeListener { buttonView, ischeck ->
                item.ischeck = ischeck
            }
        }
    }

     /**
      * Starts empty, so a Save tap before data arrives finds nothing ticked.
      */
     var list: List<SchedulesEntity> = ArrayList()
}
