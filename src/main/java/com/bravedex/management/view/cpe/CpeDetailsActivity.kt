package com.bravedex.management.view.cpe

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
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
import com.bravedex.management.entity.SimTrafficEntity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.model.CpeModel
import com.bravedex.management.mvp.model.SimModel
import com.bravedex.management.utils.CountUtils
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.DotView
import com.bravedex.management.widget.TypefaceTextView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * CPE设备详情界面
 */
class CpeDetailsActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /** 设备序列号，由路由参数 device_cpe 注入 */
    @JvmField
    var deviceSeq: String = ""
    /** cpe设备id */
    private var deviceId: Int = 0

    /**
     * Null until getRouter succeeds, so every menu action wrapped in mCpeEntity?.let does nothing
     * before then; each reload replaces it.
     */
    private var mCpeEntity: CpeEntity? = null
    /** sim流量ICCID */
    private var param_sim: String = ""
    /** sim卡流量数据 */
    private var mSimTraffic: SimTrafficEntity? = null
    /** 右上角菜单按钮，更多 */
    private var mRightIv: ImageView? = null
    /** 设备数据归属 */
    private var deviceOwner: Int = 0

    override fun setLayID(): Int = R.layout.activity_cpe_details

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    /**
     * The title is set before the device request; all further view filling waits for getRouter's
     * callback.
     */
    override fun todo() {
        setToolbarTitle("CPE详情")
        getRouter()
    }

    override fun isRegisterEventBus(): Boolean = true

    /**
     * 更多菜单相关位置
     */
    private fun initRightView() {
        // Runs after each successful getRouter, so a reload finds the same view again and replaces
        // its click listener.
        mRightIv = findViewById(R.id.toolbar_right_iv)
        mRightIv?.let {
            it.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_svg_more))
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // 展示菜单
                    showPopupMenu(v)
                }
            })
        }
        // The check uses deviceOwner from the latest device; this only hides the button, and
        // nothing in this screen makes it visible again.
        if (!UserUtils.getInstance().compareOwner(deviceOwner)) {
            mRightIv?.visibility = View.GONE
        }
    }


    /**
     * 展示菜单
     */
    private fun showPopupMenu(view: View) {
        val menu = CommonPopupMenu(this)
        // Item types are the codes matched in the when below; a fresh menu and list are built on
        // each tap, so the status-dependent items follow the latest mCpeEntity.
        val list = mutableListOf<FunctionItem>()
        list.add(FunctionItem(R.drawable.icon_pop_restart, "重启", 123))
        // Worked example: status 3 yields eight items (the six fixed ones plus stop and activate),
        // status 5 yields seven with activate but no stop, and any other status or a null entity
        // yields only the six fixed items.
        if (mCpeEntity != null && mCpeEntity!!.status == 3) list.add(FunctionItem(R.drawable.icon_pop_downtime, "停机", 112))
        if ((mCpeEntity != null && mCpeEntity!!.status == 5) || (mCpeEntity != null && mCpeEntity!!.status == 3)) list.add(FunctionItem(
                R.drawable.icon_pop_activation,
                "激活",
                120
        ))
        list.add(FunctionItem(R.drawable.icon_pop_channel_optimization, "信道优化", 153))
        list.add(FunctionItem(R.drawable.icon_pop_rename, "重命名", 109))
        list.add(FunctionItem(R.drawable.icon_pop_reset, "恢复出厂设置", 124))
        list.add(FunctionItem(R.drawable.icon_pop_detail, "流量预警", 113))
        list.add(FunctionItem(R.drawable.icon_pop_channel_optimization, "WiFi设置", 114))
        menu.addMenu(list)
        menu.show(view)

        // The listener is set after show(). Items 2 and 110 have handlers but are not added to
        // the list, so those branches are not reached from this menu.
        menu.setOnItemClickListener(object : CommonPopupMenu.OnItemListener {
            override fun onClick(item: FunctionItem) {
                // Restart, stop, activate, reset and channel optimization run their request only
                // from the warning dialog's onConfirm; rename, traffic alert and WiFi settings
                // navigate directly.
                when (item.type) {
                    120 -> {
                        // 激活
                        DialogUtils.getInstance().showWarningDialog(this@CpeDetailsActivity, "提示", "激活后，将开始收取套餐费用，是否确认激活？", object : MyDialogOnClickListener() {
                            override fun onConfirm() {
                                super.onConfirm()
                                activeRouting()
                            }
                        })
                    }
                    112 -> {
                        // 停机
                        DialogUtils.getInstance().showWarningDialog(this@CpeDetailsActivity, "提示", "停机后，将收取停机保号费用，是否确认停机？", object : MyDialogOnClickListener() {
                            override fun onConfirm() {
                                super.onConfirm()
                                downtime()
                            }
                        })
                    }
                    123 -> {
                        // 重启
                        DialogUtils.getInstance()
                            .showWarningDialog(this@CpeDetailsActivity, "提示", "点击确定后设备将重新启动，是否确认重启设备？", object : MyDialogOnClickListener() {
                                override fun onConfirm() {
                                    super.onConfirm()
                                    restartRouter()
                                }
                            })
                    }
                    124 -> {
                        // 恢复出厂设置
                        DialogUtils.getInstance()
                            .showWarningDialog(this@CpeDetailsActivity, "提示", "点击确定后设备将重启且恢复出厂设置，此操作无法撤销，是否确认恢复出厂设置？", object : MyDialogOnClickListener() {
                                override fun onConfirm() {
                                    super.onConfirm()
                                    resetRouter()
                                }
                            })
                    }
                    153 -> {
                        // 信道优化
                        DialogUtils.getInstance().showWarningDialog(this@CpeDetailsActivity, "提示", "WiFi将会重新开启，是否确定优化信道？", object : MyDialogOnClickListener() {
                            override fun onConfirm() {
                                super.onConfirm()
                                restartWifi()
                            }
                        })
                    }
                    109 -> {
                        //重命名
                        mCpeEntity?.let {
                            // Passes the device id and current name; nothing happens if the device
                            // has not loaded yet.
                            CpeRenameActivity.navTo(this@CpeDetailsActivity, it.id, it.name)
                        }
                    }
                    2 -> {
                        // 报废设备
                        DialogUtils.getInstance()
                            .showWarningDialog(this@CpeDetailsActivity, "报废提示", "提示：点击确定后CPE设备和SIM卡将从系统永久删除，是否确认将设备报废？", object : MyDialogOnClickListener() {
                                override fun onConfirm() {
                                    super.onConfirm()
                                    cancelRouter()
                                }
                            })
                    }
                    113 -> {
                        // 设置流量预警
                        ARouter.getInstance().build("/App/SetUpTrafficAlerts").withSerializable("Entity", mSimTraffic).withSerializable("device_sim", param_sim).navigation()
                    }
                    114 -> {
                        // 设置路由器密码
                        mCpeEntity?.let {
                            // Keyed by seq, like the reboot, reset, activate, WiFi restart and
                            // unbind requests; stop and scrap use the numeric id instead.
                            ARouter.getInstance().build("/App/setWifiPsw").withString("Seq", it.seq).navigation()
                        }
                    }
                    110 -> {
                        // 解绑
                        DialogUtils.getInstance()
                            .showWarningDialog(this@CpeDetailsActivity, "解绑提示", "提示:设备将与项目解除绑定且恢复至设备列表,是否确认解绑？", object : MyDialogOnClickListener() {
                                override fun onConfirm() {
                                    super.onConfirm()
                                    unBindCpe()
                                }
                            })
                    }
                }
            }
        })
    }

    /**
     * 路由器重启
     */
    private fun restartRouter() {
        // Success only shows a toast; the device is not reloaded and the screen stays open.
        mCpeEntity?.let {
            CpeModel().rebootRouters(it.seq, object : OnHttpSuccessListener() {
                override fun onSuccess(tag: Any?, data: String?) {
                    showToast("操作成功")
                }
            })
        }
    }

    /**
     * 路由器重恢复出厂设置
     */
    private fun resetRouter() {
        mCpeEntity?.let {
            CpeModel().resetRouter(it.seq, object : OnHttpSuccessListener() {
                override fun onSuccess(tag: Any?, data: String?) {
                    showToast("操作成功")
                }
            })
        }
    }

    /**
     * 路由器重激活接口
     */
    private fun activeRouting() {
        mCpeEntity?.let {
            CpeModel().activateRouter(it.seq, 0, object : OnHttpSuccessListener() {
                override fun onSuccess(tag: Any?, data: String?) {
                    showToast("操作成功")
                    // EventCode.REFRESH_CPE_LIST is posted after activate, stop, scrap and unbind before the screen
                    // closes, so that subscribers elsewhere can refresh.
                    EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_CPE_LIST))
                    finish()
                }
            })
        }
    }

    /**
     * 路由器停机接口
     */
    private fun downtime() {
        mCpeEntity?.let {
            // Unlike the seq-based actions, stop identifies the device by its numeric id and sends
            // 1 as the second argument.
            CpeModel().pauseRouter(it.id, 1, object : OnHttpSuccessListener() {
                override fun onSuccess(tag: Any?, data: String?) {
                    showToast("操作成功")
                    EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_CPE_LIST))
                    finish()
                }
            })
        }
    }

    /**
     * 路由器报废接口
     */
    private fun cancelRouter() {
        // deviceId stays 0 until getRouter succeeds, so a scrap request before then is dropped
        // without any message.
        if (deviceId == 0) return
        CpeModel().cancelRouter(deviceId, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                // No success toast here, unlike the other actions; the refresh event is posted
                // before finish.
                EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_CPE_LIST))
                finish()
            }
        })
    }

    /**
     * 右键-重启WiFi(信道优化)
     */
    private fun restartWifi() {
        mCpeEntity?.let {
            CpeModel().restartWifi(it.seq, object : OnHttpSuccessListener() {
                override fun onSuccess(tag: Any?, data: String?) {
                    showToast("操作成功!")
                }
            })
        }
    }

    /**
     * 右键-解绑cpe
     */
    private fun unBindCpe() {
        mCpeEntity?.let {
            // The listener is built with true, unlike the other actions, which use the no-argument
            // listener.
            CpeModel().bindRouter(it.seq, 0, object : OnHttpSuccessListener(true) {
                override fun onSuccess(tag: Any?, data: String?) {
                    showToast("操作成功")
                    EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_CPE_LIST))
                    finish()
                }
            })
        }
    }

    /** 获取设备信息 */
    private fun getRouter() {
        CpeModel().getRouter(deviceSeq, "", object : OnHttpEntityListener<CpeEntity>() {
            override fun onSucceed(tag: Any?, result: CpeEntity) {
                deviceId = result.id
                mCpeEntity = result
                // updateView sets param_sim and starts the traffic request before the owner is
                // stored.
                updateView(result)
                // Must be assigned before initRightView, which passes it to compareOwner.
                deviceOwner = result.owner
                initRightView()
            }
        })
    }

    /** 获取sim卡数据 */
    private fun getSimTraffic() {
        // An empty ICCID, including the initial value before any device loads, skips the request
        // and leaves the traffic header and mSimTraffic unchanged.
        if (isEmpty(param_sim)) return
        SimModel().getSimTraffic(param_sim, object : OnHttpEntityListener<SimTrafficEntity>() {
            override fun onSucceed(tag: Any?, result: SimTrafficEntity) {
                mSimTraffic = result
                updateHeadView(result)

            }
        })
    }

    /** 设置流量视图 */
    private fun updateHeadView(mSimEntity: SimTrafficEntity) {
        // Every figure goes through StringConvert.getNotScience before the GB suffix; remaining
        // traffic is derived as Quota minus Month rather than read from the entity.
        findViewById<TextView>(R.id.tv_quota).text = "套餐总量 ${StringConvert.getNotScience(mSimEntity.Quota)}GB"
        findViewById<TextView>(R.id.tv_month).text = "本月已使用 ${StringConvert.getNotScience(mSimEntity.Month)}GB"
        findViewById<TextView>(R.id.tv_alert).text = "预警值 ${StringConvert.getNotScience(mSimEntity.Alert)}GB"
        findViewById<TextView>(R.id.tv_over).text = "剩余流量 ${StringConvert.getNotScience(mSimEntity.Quota - mSimEntity.Month)}GB"

        // Worked example: Quota 10, Month 4 and Alert 7 give a remainder of 6, which is below the
        // alert value, so the red drawable is used; Alert 5 or an Alert equal to the remainder
        // keeps the normal drawable.
        if (mSimEntity.Alert > (mSimEntity.Quota - mSimEntity.Month)) findViewById<ProgressBar>(R.id.pb_progress).progressDrawable = ContextCompat.getDrawable(
                this,
                R.drawable.progress_red_drawable
        )
        else findViewById<ProgressBar>(R.id.pb_progress).progressDrawable = ContextCompat.getDrawable(this, R.drawable.progress_bar_drawable)

        // The percentage label is remaining traffic over quota from CountUtils.ratio, multiplied
        // by 100, so it shows what is left rather than the share already used.
        var mProgress = CountUtils.ratio((mSimEntity.Quota - mSimEntity.Month).toDouble(), mSimEntity.Quota.toDouble())
        findViewById<TypefaceTextView>(R.id.tv_progress).text = "${StringConvert.getNotScience(mProgress * 100)}%"

        // Max and progress take toInt of the quota and the remainder, so the bar fills in
        // proportion to what is left, with any fraction dropped.
        findViewById<ProgressBar>(R.id.pb_progress).max = mSimEntity.Quota.toInt()
        findViewById<ProgressBar>(R.id.pb_progress).progress = (mSimEntity.Quota - mSimEntity.Month).toInt()
    }

    /** 设置basic视图 */
    private fun updateView(bean: CpeEntity) {
        findViewById<TextView>(R.id.tv_name).text = bean.name
        findViewById<TextView>(R.id.tv_device_vendor).text = bean.vendorName
        findViewById<TextView>(R.id.tv_cpe_imei).text = bean.seq
        findViewById<TextView>(R.id.tv_iccid).text = bean.sim
        findViewById<TextView>(R.id.tv_activation_period).text = DateUtil.formatToYMD(bean.dueDate)
        // Any positive contract value shows 是; zero or a negative value shows 否.
        findViewById<TextView>(R.id.tv_bind_project).text = if (bean.contract > 0) "是" else "否"
        findViewById<TextView>(R.id.tv_project).text = bean.targetName
        findViewById<TextView>(R.id.tv_verify_time).text = DateUtil.formatToYMD(bean.accDate)

        // CPE_STATUS is looked up by the status code; with no entry the status text and indicator
        // colour keep whatever they showed before, which on a reload can be the previous status.
        val simStatus = XConstant.CPE_STATUS[bean.status]
        simStatus?.let {
            findViewById<TextView>(R.id.tv_status).text = it.text
            findViewById<DotView>(R.id.item_indicator_light).setBackgroundColor(ContextCompat.getColor(this, it.bgcolor))
        }

        // param_sim must be set before getSimTraffic, which reads it and returns early when it is
        // empty; a device reload therefore also refreshes the traffic header.
        param_sim = bean.sim
        getSimTraffic()
    }


    /**
     * Delivered on the main thread because both handlers update views. EventCode.REFRESH_SIM_INFO reloads the SIM
     * traffic and EventCode.REFRESH_CPE_NAME reloads the whole device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // Codes other than these two are ignored here.
        when (msg.code) {
            EventCode.REFRESH_SIM_INFO -> {
                getSimTraffic()
            }
            EventCode.REFRESH_CPE_NAME -> {
                getRouter()
            }
        }
    }
}
