/*
 * Shows a flow-pool alert contact form, pre-filled from the injected mFlowInfo, and submits the
 * entered name and phone through CpeModel. On success it posts a REFRESH_FLOW_POOL_INFO event so
 * other screens can reload, then closes itself.
 */
package com.bravedex.management.view.device

import android.view.View

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.FlowInfoEntity
import com.bravedex.management.mvp.model.CpeModel
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_flow_pool_warning.*

class FlowPoolWarningActivity: BaseActivity<Any, BasePresenter<Any>>() {
    // @JvmField exposes a plain field so the ARouter injector can assign it directly; it stays
    // null when no bean extra was passed.
    @JvmField
    var mFlowInfo: FlowInfoEntity? = null

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("流量池预警")
        // Pre-fill runs only when an entity arrived; otherwise both rows are left as inflated.
        mFlowInfo?.let {
            item_name.setRightText(it.alerter)
            item_mobile.setRightText(it.mobile)
        }
        btn_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setAlertTraffic()
            }
        })
    }

    // Checks the name first, then the phone, toasting and stopping at the first empty one; the
    // request is sent only when both are present.
    private fun setAlertTraffic() {
        val alter = item_name.getText().toString()
        val mobile = item_mobile.getText().toString()

        if (isEmpty(alter)) {
            showToast("请输入名字")
            return
        }

        if (isEmpty(mobile)) {
            showToast("请输入手机号")
            return
        }

        // Only onSuccess is overridden, so a failed request neither closes the screen nor posts
        // the refresh event.
        CpeModel().setAlertTraffic(alter, mobile, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                showToast("设置成功")
                EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_FLOW_POOL_INFO))
                finish()
            }
        })
    }

    override fun setLayID(): Int {
        return R.layout.activity_flow_pool_warning
    }
}
