package com.bravedex.management.view.cpe

import android.content.Intent
import android.view.View
import android.view.View.OnClickListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.entity.SimTrafficEntity
import com.bravedex.management.mvp.model.SimModel
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_set_up_traffic_alerts.*
import com.bravedex.management.common.constants.EventCode

class SetUpTrafficAlertsActivity : BaseActivity<Any, BasePresenter<Any>>() {
    @Autowired
    @JvmField
    var mSimTraffic: SimTrafficEntity? = null

    @Autowired
    @JvmField
    var mSim: String? = null

    override fun todo() {
        setToolbarTitle("预警设置")
        updateView()
        initOnClick()
    }

    private fun initOnClick() {
        btn_define.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                val value = item_early_warning_value.text
                // When isEmpty reports the field empty, only a prompt toast appears and nothing is
                // sent. A null mSim does not block the request; it is sent as an empty string.
                if (!isEmpty(value)) {
                    SimModel().setAlertTraffic(
                        mSim ?: "", value,
                        object : OnHttpSuccessListener() {
                            override fun onSuccess(tag: Any?, data: String?) {
                                showToast("保存成功")
                                // The refresh event is posted before finish, so screens listening
                                // for that code can reload SIM data.
                                EventBusUtils.post(EventMessage(EventCode.REFRESH_SIM_INFO))
                                finish()
                            }
                        })
                } else {
                    showToast("请输入预警值")
                }
            }
        })
    }

    private fun updateView() {
        // With no entity passed, the three rows keep their layout text. The remaining row is Quota
        // minus Month; for example, a quota of 1024 and 300 used shows 724M.
        mSimTraffic?.let {
            item_quota.setRightText("${it.Quota}M")
            item_month.setRightText("${it.Month}M")
            item_over.setRightText("${it.Quota - it.Month}M")
        }
        // Tapping add opens the user picker with pv_notice's current userIds as "id" and waits for
        // result code 1474.
        pv_notice.setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                ARouter.getInstance().build("/App/selectUsers2")
                    .withString("id", pv_notice.userIds)
                    .navigation(this@SetUpTrafficAlertsActivity, 1474)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with null data or another request code are ignored. The soft cast means a
        // missing "contacts" extra, or one that is not a list, adds nothing.
        data?.let {
            if (requestCode == 1474) {
                val users = it.getSerializableExtra("contacts") as? MutableList<UserEntity>
                users?.let { pv_notice.addData(it) }
            }
        }
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_set_up_traffic_alerts
    }
}
