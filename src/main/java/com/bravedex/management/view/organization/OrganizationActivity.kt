/*
 * Shows the organization menu. It colours three entries and sends each tap to another screen
 * through ARouter. The interior and worker entries open the same route and differ only by the int
 * extra "type": 1 for interior and 2 for worker, the same values as OrganizationType.INTERNAL and
 * WORKER. The external entry opens its own route with no extras. The presenter is a plain
 * BasePresenter that this screen never calls.
 */
package com.bravedex.management.view.organization

import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.utils.AppUiUtils

class OrganizationActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("组织架构")

        val mContext = this@OrganizationActivity
        AppUiUtils.setLeftBgColor(mContext, findViewById<TextView>(R.id.interior), "#FFB126", "#FFC613")
        AppUiUtils.setLeftBgColor(mContext, findViewById<AppCompatTextView>(R.id.external), "#FF5E65", "#FF4C4C")
        AppUiUtils.setLeftBgColor(mContext, findViewById<AppCompatTextView>(R.id.worker), "#1BCBB3", "#15AFA1")

        // Sends type 1, the same value as OrganizationType.INTERNAL.
        findViewById<TextView>(R.id.interior).setOnClickListener {
            ARouter.getInstance()
                    .build("/App/INTERNAL_AND_WORK")
                    .withInt("type", 1)
                    .navigation()
        }

        findViewById<AppCompatTextView>(R.id.external).setOnClickListener {
            ARouter.getInstance()
                    .build("/App/EXTERNAL_ORGANIZATION")
                    .navigation()
        }

        // Sends type 2, the same value as OrganizationType.WORKER, on the same route as the
        // interior entry.
        findViewById<AppCompatTextView>(R.id.worker).setOnClickListener {
            ARouter.getInstance()
                    .build("/App/INTERNAL_AND_WORK")
                    .withInt("type", 2)
                    .navigation()
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_organization
    }
}
