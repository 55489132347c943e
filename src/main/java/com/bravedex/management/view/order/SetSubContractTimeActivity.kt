package com.bravedex.management.view.order

import android.text.TextUtils
import android.view.View
import android.widget.Button

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.model.OrderModel
import com.bravedex.management.mvp.model.ProjectModel
import com.bravedex.management.utils.common.TimeSelectUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

class SetSubContractTimeActivity : BaseActivity<Any?, BasePresenter<Any?>>() {
    /**
     * Exposed as a plain field so the Autowired injector can assign it; if it stays null, both
     * date items stay blank and projectId and orderId stay 0.
     */
    @JvmField
    var mOrderedTaskEntity: OrderedTaskEntity? = null

    /**
     * Lower bound passed to both pickers; it is 0 until the project detail request succeeds, so a
     * picker opened earlier gets 0 for both bounds.
     */
    var minTime: Long = 0

    /**
     * Upper bound for both pickers, also written only by the project detail callback.
     */
    var maxTime: Long = 0
    /**
     * A value of 0 means no task was supplied, and changeSubContractTime() then returns without
     * sending anything.
     */
    private var orderId = 0
    private var projectId = 0
    /**
     * Written by check() from the begin item's text and read by changeSubContractTime(), so
     * check() must run first.
     */
    private var param_bgn = ""
    private var param_due = ""

    override fun setLayID(): Int = R.layout.activity_new_sub_contract_time

    override fun initPresenter(): BasePresenter<Any?> = BasePresenter()

    override fun todo() {
        setToolbarTitle("修改订单时间")
        initTime()
        initOnClick()
    }

    private fun initTime() {
        val taskEntity = mOrderedTaskEntity
        if (null != taskEntity) {
            projectId = taskEntity.general
            orderId = taskEntity.id
            findViewById<ItemViewGroup>(R.id.item_bgn).rightText =
                DateUtil.formatToYMD(taskEntity.bgndate)
            findViewById<ItemViewGroup>(R.id.item_due).rightText =
                DateUtil.formatToYMD(taskEntity.duedate)
        }
        // With no task, or a task whose general is 0, the project is not requested and the picker
        // range stays 0 to 0.
        if (projectId != 0) {
            ProjectModel().getProjectDetail(projectId, object : OnHttpEntityListener<ProjectEntity>() {
                override fun onSucceed(tag: Any?, bean: ProjectEntity) {
                    // The start cannot be before now: with now = 1700 and begindate = 1500 the
                    // bound is 1700, and with begindate = 1800 it is 1800 (units as returned by
                    // the server).
                    minTime = Math.max(System.currentTimeMillis(), bean.begindate)
                    // Fall back to the actual completion date when no planned one is set
                    maxTime = if (bean.compdate == 0L) bean.acompdate else bean.compdate
                }
            })
        }
    }

    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.item_bgn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    TimeSelectUtils.getInstance().showYMD(
                        this@SetSubContractTimeActivity,
                        findViewById<ItemViewGroup>(R.id.item_bgn),
                        minTime,
                        maxTime
                    )
                }
            })
        findViewById<ItemViewGroup>(R.id.item_due)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    TimeSelectUtils.getInstance().showYMD(
                        this@SetSubContractTimeActivity,
                        findViewById<ItemViewGroup>(R.id.item_due),
                        minTime,
                        maxTime
                    )
                }
            })
        findViewById<Button>(R.id.btn_submit)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Sends only after validation, because check() is also what fills param_bgn
                    // and param_due.
                    if (check()) changeSubContractTime()
                }
            })
    }

    private fun check(): Boolean {
        param_bgn = findViewById<ItemViewGroup>(R.id.item_bgn).text.toString()
        if (TextUtils.isEmpty(param_bgn)) {
            showToast(getString(R.string.please_select_startTime))
            return false
        }
        param_due = findViewById<ItemViewGroup>(R.id.item_due).text.toString()
        if (TextUtils.isEmpty(param_due)) {
            showToast(getString(R.string.please_select_endTime))
            return false
        }
        // When DateUtil.compare returns true for the begin and due strings, the order is rejected
        // with the time_wrong_one message.
        if (DateUtil.compare("yyyy-MM-dd", param_bgn, param_due)) {
            showToast(getString(R.string.time_wrong_one))
            return false
        }
        return true
    }

    private fun changeSubContractTime() {
        if (orderId == 0) return
        OrderModel().setSubcontractTime(orderId, param_bgn, param_due,
            object : OnHttpSuccessListener(true) {
                override fun onSuccess(tag: Any?, data: String?) {
                    // Notifies EventBus subscribers of the change before the activity closes
                    // itself.
                    EventBusUtils.post(EventMessage<Any?>(EventCode.REFRESH_ORDER_TIME))
                    finish()
                }
            })
    }
}
