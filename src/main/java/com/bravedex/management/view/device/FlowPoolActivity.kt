/*
 * Displays a traffic pool summary with three usage bars, plus the current service subscription
 * terms. getPoolTraffic fires two independent requests whose answers may arrive in either order.
 * The pool figures go to updateView, and the subscription goes to updateView2, which also stores
 * it in flowInfo. The toolbar warning icon opens the warning screen with that stored subscription.
 * An event bus message carrying REFRESH_FLOW_POOL_INFO repeats both requests.
 */
package com.bravedex.management.view.device

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.FlowInfoEntity
import com.bravedex.management.entity.FlowPoolEntity
import com.bravedex.management.mvp.model.CpeModel
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.view.dialog.DialogEquipmentOfferTips
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 **流量池
 */
class FlowPoolActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    /**
     * Last subscription received. It stays null until the first answer arrives, and while it is
     * null the warning icon does nothing.
     */
    private var flowInfo: FlowInfoEntity? = null
    /**
     * Returns true to opt this screen into event bus registration, which onReceiver relies on.
     */
    override fun isRegisterEventBus(): Boolean = true

    override fun todo() {
        setToolbarTitle("流量池")

        initRightView()
        getPoolTraffic()

        // The info icon only opens a tips dialog and does not depend on any loaded data.
        findViewById<ImageView>(R.id.tv_point).setOnClickListener {
            DialogEquipmentOfferTips().show(supportFragmentManager, "tips")
        }
    }

    private fun initRightView() {
        findViewById<ImageView>(R.id.toolbar_right_iv).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.icon_early_warning)
            setOnClickListener {
                flowInfo?.let {
                    ARouter.getInstance().build("/App/FlowPoolWarning")
                        .withSerializable("bean", it).navigation()
                }
            }
        }
    }

    private fun getPoolTraffic() {
        // Each request uses its own CpeModel instance and fills its own set of views, so neither
        // waits for the other.
        CpeModel().getPoolTraffic(object : OnHttpEntityListener<FlowPoolEntity>() {
            override fun onSucceed(tag: Any?, bean: FlowPoolEntity) {
                updateView(bean)
            }
        })
        CpeModel().getServiceSubscription(object : OnHttpEntityListener<FlowInfoEntity>() {
            override fun onSucceed(tag: Any?, bean: FlowInfoEntity) {
                updateView2(bean)
            }
        })
    }

    /**
     * Fills the price and offer texts. The due date goes through DateUtil.formatToYMD before it is
     * displayed.
     */
    private fun updateView2(bean: FlowInfoEntity) {
        flowInfo = bean
        findViewById<TextView>(R.id.tv_pkgfee).text = "${bean.pkgfee}元/月"
        findViewById<TextView>(R.id.tv_uprice).text = "${bean.uprice}元/G"
        findViewById<TextView>(R.id.tv_skpfee).text = "${bean.skpfee}元/月"
        findViewById<TextView>(R.id.tv_dsmin).text = "设备连续累计使用：${bean.dsmin}月"
        findViewById<TextView>(R.id.tv_dgifts).text = "赠送套餐流量：${bean.dgifts}GB"
        findViewById<TextView>(R.id.tv_due_date).text =
            "优惠截止日期：${DateUtil.formatToYMD(bean.dduedate)}"

        if (!isEmpty(bean.alerter) || isEmpty(bean.mobile))
            findViewById<TextView>(R.id.tv_contact_person).text = "${bean.alerter}-${bean.mobile}"
    }

    private fun updateView(bean: FlowPoolEntity) {
        // Texts go through StringConvert.getNotScience for display, while the bars take whole
        // numbers from toInt, which drops any fraction.
        findViewById<TextView>(R.id.tv_usages).text = "${StringConvert.getNotScience(bean.usages)}GB"

        findViewById<TextView>(R.id.tv_balance).text = "剩余可使用：${StringConvert.getNotScience(bean.balance)}GB"

        // The total bar spans usage plus balance and is filled to the balance, so it shows the
        // share still available. For example, usages 30 and balance 70 give max 100 and progress
        // 70.
        findViewById<ProgressBar>(R.id.total_progress).apply {
            max = (bean.usages + bean.balance).toInt()
        }
        findViewById<ProgressBar>(R.id.total_progress).apply { progress = bean.balance.toInt() }

        findViewById<TextView>(R.id.tv_datapkg).text = "${bean.datapkg}G"

        findViewById<TextView>(R.id.tv_datapkg2).text = "${bean.datapkg}G"

        findViewById<TextView>(R.id.tv_actcpes).text = "${bean.actcpes}台"

        findViewById<TextView>(R.id.tv_packages).text = "${bean.packages}GB"

        findViewById<TextView>(R.id.tv_pkgUsages).text = "套餐内已使用：${StringConvert.getNotScience(bean.pkgUsages)}GB"
        // Remaining package traffic is packages minus pkgUsages; for example, 50 and 12 give 38GB.
        // The same difference is the package bar's progress against a max of packages.
        findViewById<TextView>(R.id.tv_package_left).text =
            "套餐剩余流量：${bean.packages - bean.pkgUsages}GB"
        findViewById<ProgressBar>(R.id.package_progress).apply {
            max = bean.packages
        }
        findViewById<ProgressBar>(R.id.package_progress).apply {
            progress = (bean.packages - bean.pkgUsages).toInt()
        }

        findViewById<TextView>(R.id.tv_pool).text = "剩余可使用：${StringConvert.getNotScience(bean.pool)}GB"

        findViewById<TextView>(R.id.tv_poolUsages).text = "已使用流量：${StringConvert.getNotScience(bean.poolUsages)}GB"

        // The recharge total is pool plus poolUsages. The bar uses that total as max and pool as
        // progress, so it shows the recharged traffic still left.
        findViewById<TextView>(R.id.tv_recharge_amount).text = "${bean.pool + bean.poolUsages}GB"
        findViewById<ProgressBar>(R.id.recharge_progress).apply {
            max = (bean.pool + bean.poolUsages).toInt()
        }
        findViewById<ProgressBar>(R.id.recharge_progress).apply { progress = bean.pool.toInt() }
    }

    /**
     * Delivered on the main thread. Only REFRESH_FLOW_POOL_INFO triggers a reload of both
     * requests, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        if (msg.code == EventCode.REFRESH_FLOW_POOL_INFO) {
            getPoolTraffic()
        }
    }

    override fun setLayID(): Int = R.layout.activity_flow_pool
}
