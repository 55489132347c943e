/*
 * Shows the list of attendance shifts and loads it through the presenter with getSchedules("1",
 * ""). The list is loaded on start, on pull-to-refresh, after a successful delete and when a
 * REFRESH_SCHEDULING event arrives. The presenter replies through onShowData, which ends the
 * refresh, binds the list and opens the shift editor when a row is tapped. Each row shows the
 * name, the sequence and the work periods parsed from a JSON string. Its delete button asks for
 * confirmation before calling removeSchedule, and onRemoveSuccess then reloads the list through
 * autoRefresh.
 */
package com.bravedex.management.view.checking

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.SchedulesEntity
import com.bravedex.management.entity.WperiodBean
import com.bravedex.management.mvp.contract.CheckinManagementContract
import com.bravedex.management.mvp.presenter.CheckinManagementPresenterImpl
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.gson.GsonUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class CheckinManageActivity : BaseActivity<CheckinManagementContract.View, CheckinManagementPresenterImpl>(), View.OnClickListener, CheckinManagementContract.View {

    override fun setLayID(): Int {
        return R.layout.activity_checkin_manage
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.attendance_management))
        // The first load starts before the refresh listener is bound; whatever comes back is shown
        // by onShowData.
        presenter.getSchedules("1", "")
        initView()
    }

    /**
     * Kept true so that onReceiver below gets its refresh events.
     */
    override fun isRegisterEventBus() = true

    override fun initPresenter(): CheckinManagementPresenterImpl {
        return CheckinManagementPresenterImpl()
    }

    private fun initView() {

        findViewById<RelativeLayout>(R.id.add_pb).setOnClickListener(this)

        // Pull-to-refresh sends the same request as the first load; the autoRefresh calls further
        // down also end up here.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.getSchedules("1", "")
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_pb ->
                //新建排班
                ARouter.getInstance().build("/App/CHECKIN_NEW_SCHEDULING").navigation()
        }
    }

    /**
     * One adapter instance serves every reload, because setNewInstance swaps in each new list.
     */
    private val schedulesAdapter: SchedulesAdapter = SchedulesAdapter(R.layout.item_schedule_layout, ArrayList())

    /**
     * Runs for each loaded list; the layout manager, adapter and item click listener are set again
     * on every call, and each call replaces what the previous one set.
     */
    override fun onShowData(data: MutableList<SchedulesEntity>) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<RecyclerView>(R.id.rv_schedules).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_schedules).adapter = schedulesAdapter
        schedulesAdapter.setNewInstance(data)
        schedulesAdapter.setOnItemClickListener { adapter, _, position ->
            val schedulesEntity: SchedulesEntity? = adapter.data[position] as SchedulesEntity
            ARouter.getInstance().build("/App/SET_SCHEDULE").withInt("id", schedulesEntity!!.id).navigation()
        }
    }

    /**
     * 删除排班
     */
    private fun showDialog(bean: SchedulesEntity) {
        // The shift name fills the placeholder in the confirmation text.
        val content = String.format(UiUtils.getString(R.string.whetherToDeleteTheShift), bean.name)
        DialogUtils.getInstance().showWarningDialog(this, getString(R.string.deleteShift),
                content, object : DialogUtils.DialogInterface {
            override
            fun onConfirm() {
                // The delete request is sent only on confirm; success comes back through
                // onRemoveSuccess.
                presenter.removeSchedule(bean.id)
            }

            override
            fun onCancel() {}
        })
    }

    /**
     * Declared inner so that a row's delete button can call the activity's showDialog.
     */
    private inner class SchedulesAdapter(layoutId: Int, list: MutableList<SchedulesEntity>) : BaseQuickAdapter<SchedulesEntity, BaseViewHolder>(layoutId, list) {

        override fun convert(helper: BaseViewHolder, item: SchedulesEntity) {
            helper.setText(R.id.tv_name, item.name)
            helper.setText(R.id.tv_range, item.seq)

            val wperiodsStr = item.wperiods

            // An empty or null wperiods string skips this block, and goToWork is cleared instead
            // so the recycled row shows no earlier periods.
            if (!TextUtils.isEmpty(wperiodsStr)) {
                var goToWorkStr: String
                // The wperiods field holds a JSON array that is parsed into WperiodBean objects,
                // one per work period.
                val wperiods = GsonUtils.GsonToList(wperiodsStr, WperiodBean::class.java)
                // 上下班时间段 xx:xx-xx:xx  每条时间段以换行区分
                val timePeriodBuff = StringBuffer()
                var wperiodBean: WperiodBean?

                var checkin: Int
                var checkout: Int
                var bgn: String
                var end: String
                for (i in 0 until wperiods.size) {
                    wperiodBean = wperiods[i]

                    checkin = wperiodBean.checkin// 上
                    checkout = wperiodBean.checkout // 下

                    // "xx:xx" stands in for any end that needs no punch; for example, checkin 1
                    // with bgn "09:00" and checkout 0 gives "时间段：09:00-xx:xx".
                    bgn = "xx:xx"
                    end = "xx:xx"
                    if (checkin == 1) { // 上班有需要打卡
                        bgn = wperiodBean.bgn// 上
                    }
                    if (checkout == 1) { // 下班有需要打卡
                        end = wperiodBean.due// 下
                    }
                    // Both sides start as "xx:xx", so a period is skipped only when both punches
                    // are required and both bgn and due are empty.
                    if (!TextUtils.isEmpty(bgn) || !TextUtils.isEmpty(end)) {
                        timePeriodBuff.append("时间段：")
                        timePeriodBuff.append(bgn)
                        timePeriodBuff.append("-")
                        timePeriodBuff.append(end)
                        timePeriodBuff.append("\n")
                    }

                }
                // Each line ends with a newline, including the last one.
                goToWorkStr = timePeriodBuff.toString()
                helper.setText(R.id.goToWork, goToWorkStr)
            } else {
                helper.setText(R.id.goToWork, "")
            }


            // The listener is set again on every bind, so a recycled row deletes the item it
            // currently shows.
            helper.getView<View>(R.id.delete).setOnClickListener {
                showDialog(item)
            }
        }
    }

    override fun onRemoveSuccess() {
        showToast(R.string.successfully_deleted)
        // autoRefresh starts the refresh listener, which reloads the list without the removed
        // shift.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
    }

    /**
     * Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<*>) {
        //刷新
        if (msg.code == EventCode.REFRESH_SCHEDULING) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        }
    }
}
