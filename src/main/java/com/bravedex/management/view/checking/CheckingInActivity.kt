/*
 * Attendance statistics screen that only navigates. Its two items open the details screen with
 * type 0 or 1, and the toolbar's right text opens shift management. It uses a plain BasePresenter
 * because it loads no data.
 */
package com.bravedex.management.view.checking

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

class CheckingInActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int {
        return R.layout.activity_checking_in
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.attendance_statistics))

        // Setup of the toolbar's right text sits in a try block. An exception, such as a missing
        // view, is only printed, so the screen still opens without that text.
        initRightTv()
        initOnClick()
    }

    private fun initOnClick() {

        findViewById<RelativeLayout>(R.id.statistics_item1).setOnClickListener {
            //考勤详情
            ARouter.getInstance().build("/App/CHECKIN_DETAILS").withInt("type", 0).navigation()
        }

        // Same route as the first item, but with type 1.
        findViewById<RelativeLayout>(R.id.statistics_item2).setOnClickListener {
            ARouter.getInstance().build("/App/CHECKIN_DETAILS").withInt("type", 1).navigation()
        }
    }

    private fun initRightTv() {

        try {
            val rightTv = findViewById<TextView>(R.id.toolbar_right_tv)
            rightTv.setText(R.string.management)
            rightTv.visibility = View.VISIBLE
            rightTv.textSize = 16f
            rightTv.setOnClickListener {
                //考勤管理
                ARouter.getInstance().build("/App/CHECKIN_MANAGEMENT").navigation()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

}
