/*
 * Serves as the entry screen for applications and approvals. initView tints four entry views and
 * registers this activity as the click listener for five of them. onClick then routes each tap by
 * view id. Three entries open MyApplyActivity and differ only in the "type" extra they pass (1, 2
 * or 3). The other two open ApplyMenuActivity or the page routed at "/App/paymentManagement".
 */
package com.bravedex.management.view.approval

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.WorkFlowEntity
import com.bravedex.management.mvp.contract.ApprovalsContract
import com.bravedex.management.mvp.presenter.ApprovalsPresenterImpl
import com.bravedex.management.utils.AppUiUtils
import com.bravedex.management.view.apply.ApplyMenuActivity
import kotlinx.android.synthetic.main.activity_approval.*

/**
 * 审批的第一个页面
 */
class ApprovalActivity : BaseActivity<ApprovalsContract.View, ApprovalsPresenterImpl>(), ApprovalsContract.View, View.OnClickListener {
    override fun todo() {
        initView()
    }

    // A new presenter instance is returned on every call.
    override fun initPresenter(): ApprovalsPresenterImpl {
        return ApprovalsPresenterImpl()
    }

    @SuppressLint("ResourceAsColor")
    private fun initView() {
        setToolbarTitle("申请")
        // Each entry gets a left background built from two colours; the first three pass hex
        // strings.
        AppUiUtils.setLeftBgColor(this, myApply, "#FFB126", "#FFC613")
        AppUiUtils.setLeftBgColor(this, myApproval, "#FF5E65", "#FF4C4C")
        AppUiUtils.setLeftBgColor(this, ccMy, "#1BCBB3", "#15AFA1")
        // This entry passes color resource ids instead of hex strings.
        AppUiUtils.setLeftBgColor(this, payment_management, R.color.color_5d82ff, R.color.color_4c9eff)

        myApply.setOnClickListener(this)
        // newApply gets a click listener but, unlike the other four, no tinted background.
        newApply.setOnClickListener(this)
        myApproval.setOnClickListener(this)
        ccMy.setOnClickListener(this)
        payment_management.setOnClickListener(this)
    }

    //事件监听
    override fun onClick(v: View) {

        // Views with any other id are ignored.
        when (v.id) {
            R.id.myApply -> {
                // MyApplyActivity reads the "type" extra: 1 here, 2 for myApproval and 3 for ccMy.
                val intent = Intent(this@ApprovalActivity, MyApplyActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            R.id.newApply -> {
                startActivity(Intent(this@ApprovalActivity, ApplyMenuActivity::class.java))
            }
            R.id.myApproval -> {
                val intent = Intent(this@ApprovalActivity, MyApplyActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }
            R.id.ccMy -> {
                val intent = Intent(this@ApprovalActivity, MyApplyActivity::class.java)
                intent.putExtra("type", 3)
                startActivity(intent)
            }
            R.id.payment_management ->{
                // The path string must match a destination registered with ARouter, or nothing
                // opens.
                ARouter.getInstance().build("/App/paymentManagement").navigation()
            }

        }
    }

    override fun onShowApprovals(lists: MutableList<WorkFlowEntity>?) {

    }


    // The layout must contain views with the ids myApply, newApply, myApproval, ccMy and
    // payment_management used above.
    override fun setLayID(): Int {
        return R.layout.activity_approval
    }
}
