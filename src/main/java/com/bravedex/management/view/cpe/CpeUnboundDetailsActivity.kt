/*
 * Shows one CPE device loaded by its router serial and offers device actions from a toolbar popup
 * menu. getRouter fetches a CpeEntity through CpeModel, stores it in mCpeEntity and passes it to
 * updateView, which fills the labels and then calls initRightView to decide whether the more icon
 * is shown. Every action method reads mCpeEntity, so each returns without a request until a load
 * has succeeded. Event bus messages either reload the data or close the screen, and actions that
 * change billing or delete the device post a list refresh and finish.
 */
package com.bravedex.management.view.cpe

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.pop.CommonPopupMenu
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.CpeEntity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.model.CpeModel
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.DotView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CpeUnboundDetailsActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Filled from the "RouterId" intent extra by the autowired injector; getRouter sends an empty
     * string when it is null.
     */
    @JvmField
    var router_seq: String? = ""

    /**
     * The last entity returned by getRouter: null until the first load succeeds and replaced on
     * each reload.
     */
    @JvmField
    var mCpeEntity: CpeEntity? = null

    /**
     * Owner copied from the loaded entity and compared with the current user to decide whether the
     * actions icon may appear.
     */
    var deviceOwner = 0

    override fun isRegisterEventBus(): Boolean = true

    override fun setLayID(): Int {
        return R.layout.activity_cpe_unbound_details
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("CPE详情")
        // Runs once on start and again whenever event EventCode.REFRESH_CPE_NAME arrives, so updateView may run
        // several times.
        getRouter()
    }


    private fun getRouter() {
        // Only success is handled, so on failure the labels and mCpeEntity keep whatever the
        // previous load left.
        CpeModel().getRouter(router_seq ?: "", "", object : OnHttpEntityListener<CpeEntity>() {
            override fun onSucceed(tag: Any?, bean: CpeEntity) {
                mCpeEntity = bean
                updateView(bean)
            }
        })
    }

    private fun updateView(bean: CpeEntity) {
        findViewById<TextView>(R.id.tv_name).text = bean.name
        findViewById<TextView>(R.id.tv_device_vendor).text = bean.vendorName
        findViewById<TextView>(R.id.tv_cpe_imei).text = bean.seq
        findViewById<TextView>(R.id.tv_iccid).text = bean.sim
        findViewById<TextView>(R.id.tv_activation_period).text = DateUtil.formatToYMD(bean.dueDate)
        // Any contract value above zero shows the yes label, and zero or below shows no.
        findViewById<TextView>(R.id.tv_bind_project).text = if (bean.contract > 0) "是" else "否"
        findViewById<TextView>(R.id.tv_project).text = bean.targetName
        findViewById<TextView>(R.id.tv_verify_time).text = DateUtil.formatToYMD(bean.accDate)
        // A status with no entry in XConstant.CPE_STATUS leaves the status text and indicator
        // light as the layout or an earlier load set them.
        val status = XConstant.CPE_STATUS[bean.status]
        if (status != null) {
            findViewById<TextView>(R.id.tv_status).text = status.text
            findViewById<DotView>(R.id.item_indicator_light).setBackgroundColor(ContextCompat.getColor(this, status.bgcolor))
        }
        deviceOwner = bean.owner
        // Must run after the assignments above, because initRightView reads both deviceOwner and
        // mCpeEntity.
        initRightView()
    }

    /**
     * 是否显示右侧图标
     */
    private fun initRightView() {
        val mIvRight = findViewById<ImageView>(R.id.toolbar_right_iv)
        // The null check lets a layout without this view skip the icon setup and visibility
        // change.
        if (mIvRight != null) {
            // Each call hides the icon first and attaches the listener again, so a reload with a
            // new status or owner starts from hidden.
            mIvRight.visibility = View.GONE
            mIvRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_svg_more))
            mIvRight.setOnClickListener { v: View -> showPopupMenu(v) }
        }
        // The icon is shown only for an owned device whose status is neither 7 nor 2; for example,
        // an owned device with status 3 shows it, but one with status 7 stays hidden.
        if (UserUtils.getInstance().compareOwner(deviceOwner)) {
            if (mCpeEntity != null && mCpeEntity!!.status != 7 && mCpeEntity!!.status != 2 && mIvRight != null) {
                mIvRight.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 显示右侧列表
     */
    private fun showPopupMenu(v: View) {
        val menu = CommonPopupMenu(this)
        val list: MutableList<FunctionItem> = ArrayList()
        // Restart, channel optimisation, rename and factory reset are listed on every call. The
        // pause entry needs status 3 and the activation entry needs status 5, so at most one of
        // them appears.
        list.add(FunctionItem(R.drawable.icon_pop_restart, "重启", 123))
        if (mCpeEntity != null && mCpeEntity!!.status == 3) {
            list.add(FunctionItem(R.drawable.icon_pop_downtime, "停机", 112))
        }
        if (mCpeEntity != null && mCpeEntity!!.status == 5) {
            list.add(FunctionItem(R.drawable.icon_pop_activation, "激活", 120))
        }
        list.add(FunctionItem(R.drawable.icon_pop_channel_optimization, "信道优化", 153))
        list.add(FunctionItem(R.drawable.icon_pop_rename, "重命名", 109))
        list.add(FunctionItem(R.drawable.icon_pop_reset, "恢复出厂设置", 124))
        menu.addMenu(list)
        menu.show(v)
        // Clicks dispatch on the type code given to each FunctionItem when the list was built.
        menu.setOnItemClickListener(object : CommonPopupMenu.OnItemListener {
            override fun onClick(item: FunctionItem) {
                when (item.type) {
                    109 -> {//重命名
                        if (mCpeEntity != null) {
                            // Passes the device id and current name to the rename screen.
                            CpeRenameActivity.navTo(this@CpeUnboundDetailsActivity, mCpeEntity!!.id, mCpeEntity!!.name)
                        }
                    }
                    112 -> {//停机
                        // Each action that changes the device asks for confirmation first, and
                        // only onConfirm sends the request.
                        DialogUtils.getInstance().showWarningDialog(this@CpeUnboundDetailsActivity, "提示", "停机后，将收取停机保号费用，是否确认停机？", object : MyDialogOnClickListener() {
                            override fun onConfirm() {
                                super.onConfirm()
                                downtime()
                            }
                        })
                    }
                    120 -> { //激活
                        DialogUtils.getInstance().showWarningDialog(this@CpeUnboundDetailsActivity, "提示", "激活后，将开始收取套餐费用，是否确认激活？", object : MyDialogOnClickListener() {
                            override fun onConfirm() {
                                super.onConfirm()
                                activeRouting()
                            }
                        })
                    }
                    123 -> {
                        DialogUtils.getInstance().showWarningDialog(this@CpeUnboundDetailsActivity, "提示", "点击确定后设备将重新启动，是否确认重启设备？", object : MyDialogOnClickListener() {
                            override fun onConfirm() {
                                super.onConfirm()
                                restartRouter()
                            }
                        })
                    }
                    124 -> {
                        DialogUtils.getInstance().showWarningDialog(this@CpeUnboundDetailsActivity, "提示", "点击确定后设备将重启且恢复出厂设置，此操作无法撤销，是否确认恢复出厂设置？", object : MyDialogOnClickListener() {
                            override fun onConfirm() {
                                super.onConfirm()
                                resetRouter()
                            }
                        })
                    }
                    153 -> {
                        DialogUtils.getInstance().showWarningDialog(this@CpeUnboundDetailsActivity, "提示", "WiFi将会重新开启，是否确定优化信道？", object : MyDialogOnClickListener() {
                            override fun onConfirm() {
                                super.onConfirm()
                                restartWifi()
                            }
                        })
                    }
                    // Type 2 goes to deleteCpe, which shows its own confirmation dialog before
                    // calling the server.
                    2 -> {
                        deleteCpe()
                    }
                }
            }
        })
    }

    /**
     * 激活
     */
    fun activeRouting() {
        if (mCpeEntity == null) {
            return
        }
        // Activation and pause change billing, so they post EventCode.REFRESH_CPE_LIST and close the screen instead
        // of refreshing it here.
        CpeModel().activateRouter(mCpeEntity!!.seq, 0, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                showToast("操作成功")
                EventBusUtils.post(EventMessage<Any?>(EventCode.REFRESH_CPE_LIST))
                finish()
            }
        })
    }

    /**
     * 停机
     */
    fun downtime() {
        if (mCpeEntity == null) {
            return
        }
        // Pause addresses the device by entity id with 1 as the second argument, while
        // activateRouter uses seq with 0.
        CpeModel().pauseRouter(mCpeEntity!!.id, 1, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                showToast("操作成功")
                EventBusUtils.post(EventMessage<Any?>(EventCode.REFRESH_CPE_LIST))
                finish()
            }
        })
    }

    /**
     * 删除cpe
     */
    fun deleteCpe() {
        if (mCpeEntity == null) {
            return
        }
        DialogUtils.getInstance().showWarningDialog(this@CpeUnboundDetailsActivity, "报废提示", "提示：点击确定后CPE设备和SIM卡将从系统永久删除，是否确认将设备报废？",
                object : MyDialogOnClickListener() {
                    override fun onConfirm() {
                        super.onConfirm()
                        // mCpeEntity is checked again inside the dialog callback and falls back to
                        // id 0 if it has become null since the dialog opened.
                        CpeModel().cancelRouter(if (mCpeEntity == null) 0 else mCpeEntity!!.id, object : OnHttpSuccessListener(true) {
                            override fun onSuccess(tag: Any?, data: String?) {
                                showToast("操作成功")
                                // Deletion posts EventCode.REFRESH_CAMERA_LIST, a different code from activate and
                                // pause.
                                EventBusUtils.post(EventMessage<Any?>(EventCode.REFRESH_CAMERA_LIST))
                                finish()
                            }
                        })
                    }
                })
    }

    /*信道优化*/
    fun restartWifi() {
        if (mCpeEntity == null) {
            return
        }
        // Channel optimisation, restart and reset address the device by seq, and on success they
        // only show a toast and keep the screen open.
        CpeModel().restartWifi(mCpeEntity!!.seq, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                showToast("操作成功!")
            }
        })
    }

    /**
     * 重启设备
     */
    fun restartRouter() {
        if (mCpeEntity == null) {
            return
        }
        CpeModel().rebootRouters(mCpeEntity!!.seq, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                showToast("操作成功")
            }
        })
    }

    /*恢复出厂设置*/
    fun resetRouter() {
        if (mCpeEntity == null) {
            return
        }
        CpeModel().resetRouter(mCpeEntity!!.seq, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                showToast("操作成功")
            }
        })
    }

    /**
     * Delivered on the main thread, so the handlers may touch views. Delivery relies on
     * isRegisterEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any?>) {
        when (msg.code) {
            EventCode.REFRESH_CPE_NAME -> getRouter()
            // A BIND_CPE_SUCCESS message closes the screen without reloading.
            EventCode.BIND_CPE_SUCCESS -> finish()
        }
    }
}
