/*
 * Shows an attendance summary made of eight TJProgressBar rows, filled with fixed labels, head
 * counts and numbers in four repeating colours. The type field, injected by ARouter from the
 * launch intent, picks a day or month header. In month mode, tapping the header opens a year-month
 * picker. All eight bars get this activity as their click listener, but onClick routes only the
 * first four to the status-details screen, with a status extra.
 */
package com.bravedex.management.view.checking

import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.utils.common.Xml_TimeUtils
import com.bravedex.management.widget.TJProgressBar
import com.norbemex.baselibrary.utils.DateUtil
import kotlinx.android.synthetic.main.activity_checkin_details.*

/**
 * 考勤概况
 */
class AttendanceDetailsActivity : BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener {


    // Written by the generated ARouter injector from the "type" extra; 0 keeps the default day
    // view, and any other value is treated as month.
    @Autowired
    @JvmField
    var type = 0 //0天 1月

    override fun todo() {
        // Used only to attach the click listener to all eight bars in one loop.
        val progressBarS = arrayOfNulls<TJProgressBar>(8).apply {
            this[0] = progress1
            this[1] = progress2
            this[2] = progress3
            this[3] = progress4
            this[4] = progress5
            this[5] = progress6
            this[6] = progress7
            this[7] = progress8
        }


        // Colour resource ids resolved with ContextCompat.getColor. Indexes 0–3 are reused in the
        // same order for bars 1–4 and bars 5–8.
        val colors = intArrayOf(
            R.color.kq_zhunshi,
            R.color.kq_chidao,
            R.color.kq_fww,
            R.color.kq_wqd)


        setToolbarTitle(getString(R.string.attendance_details))
        if (type == 0) {
            tv_time.text = Xml_TimeUtils.getCurrentTitme3()
        } else {
            tv_time.text = DateUtil.getYM_CN()
        }


        // The displayed values are literals set here, not loaded from the presenter.
        progress1.setData("准时", "12人", 72, ContextCompat.getColor(this, colors[0]))
        progress2.setData("迟到", "7人", 24, ContextCompat.getColor(this, colors[1]))
        progress3.setData("范围外", "13人", 96, ContextCompat.getColor(this, colors[2]))
        progress4.setData("未签到", "8人", 48, ContextCompat.getColor(this, colors[3]))
        progress5.setData("准时", "2人", 11, ContextCompat.getColor(this, colors[0]))
        progress6.setData("迟到", "5人", 82, ContextCompat.getColor(this, colors[1]))
        progress7.setData("范围外", "1人", 46, ContextCompat.getColor(this, colors[2]))
        progress8.setData("未签到", "9人", 10, ContextCompat.getColor(this, colors[3]))

        for (i in 0 until progressBarS.size) {
            progressBarS[i]?.setOnClickListener(this)
        }

        tv_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // In day mode a tap on the header does nothing.
                if (type != 0) {
                    TimeSelectUtils.getInstance().showYM(this@AttendanceDetailsActivity, tv_time)
                }
            }
        })


    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_checkin_details
    }

    // progress1 and progress3 both send status 1, and progress2 and progress4 both send status 3.
    // Taps on progress5–8 match no branch and are ignored.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.progress1 -> ARouter.getInstance().build("/App/CHECKIN_STATUS_DETAILS").withInt("status", 1).navigation()
            R.id.progress2 -> ARouter.getInstance().build("/App/CHECKIN_STATUS_DETAILS").withInt("status", 3).navigation()
            R.id.progress3 -> ARouter.getInstance().build("/App/CHECKIN_STATUS_DETAILS").withInt("status", 1).navigation()
            R.id.progress4 -> ARouter.getInstance().build("/App/CHECKIN_STATUS_DETAILS").withInt("status", 3).navigation()
        }
    }
}
