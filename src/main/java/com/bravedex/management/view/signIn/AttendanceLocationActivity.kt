/*
 * Shows the attendance-location screen, which sets only its layout and toolbar title and pairs
 * with a plain BasePresenter that adds no behaviour of its own.
 */
package com.bravedex.management.view.signIn

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

class AttendanceLocationActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("考勤地点")
    }

    override fun setLayID(): Int {
        return R.layout.activity_attendance_location
    }
}
