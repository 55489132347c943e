package com.bravedex.management.view.checking

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

/**
 * Check-in status details opened from a bar of the attendance overview with "status": 1 for the
 * people who checked in (on time or out of range), 3 for the late and the missing ones.
 * The overview's figures are not loaded from the server, so there are no records to list yet and
 * the screen says so.
 */
@Route(path = "/App/CHECKIN_STATUS_DETAILS")
class ViewCheckInStatausActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun setLayID(): Int = R.layout.activity_view_checkin_status

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        // A missing extra gives 0, which falls to the generic title, as does status 2 or any other
        // value.
        val status = intent.getIntExtra("status", 0)
        val title = when (status) {
            1 -> "已打卡"
            3 -> "迟到/未打卡"
            else -> "打卡状态"
        }
        setToolbarTitle(title)
        // For status 1 this reads "暂无已打卡记录".
        findViewById<TextView>(R.id.tv_checkin_status_empty).text = "暂无${title}记录"
    }
}
