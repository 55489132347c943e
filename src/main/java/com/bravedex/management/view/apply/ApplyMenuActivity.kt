package com.bravedex.management.view.apply

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bravedex.management.R
import com.bravedex.management.adpter.WorkAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.view.apply.child.ApplyCommonActivity
import com.bravedex.management.view.apply.child.ApplyVehicleActivity
import com.bravedex.management.view.apply.child.BusinessTripApplyActivity
import com.bravedex.management.view.apply.child.MaterialApplyActivity
import com.bravedex.management.view.apply.child.PurchaseApplyActivity
import com.bravedex.management.view.apply.child.RoutineAppCommonActivity
import com.bravedex.management.view.apply.child.TravelExpensesActivity
import com.bravedex.management.view.dialog.UserDialogUtils

/**
 * 申请菜单界面
 */
class ApplyMenuActivity : BaseActivity<Any, BasePresenter<Any>>() {
    private var mCurrentType = APPLY

    companion object {
        const val APPLY: Int = 1
        const val APPROVAL: Int = 2
    }

    override fun setLayID(): Int {
        return R.layout.activity_apply_menu
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.approvalApplication))
        // A missing extra gives 0. That is not APPROVAL, so the screen gets the new-application
        // title and apply behaviour.
        mCurrentType = intent.getIntExtra("type", 0)
        if (mCurrentType == APPROVAL) {
            setToolbarTitle(getString(R.string.processSettings))
        } else {
            setToolbarTitle(getString(R.string.newApply))
        }
        initView()
    }


    private fun initView() {
        // The third FunctionItem argument is the form type that initApplyOnClick dispatches on.
        // These four items fill the finance grid's single row.
        val workItem1 = ArrayList<FunctionItem>()
        workItem1.add(FunctionItem(R.drawable.icon_apply_jiaban, "加班", 6))
        workItem1.add(FunctionItem(R.drawable.icon_apply_yajin, "押金", 18))
        workItem1.add(FunctionItem(R.drawable.icon_apply_tongyong, "通用", 1))
        workItem1.add(FunctionItem(R.drawable.icon_apply_baoxiao, "报销", 3))


        // There are thirteen items, so the four-column grid has three full rows and a fourth row
        // holding only 采购.
        val workItem2 = ArrayList<FunctionItem>()
        workItem2.add(FunctionItem(R.drawable.icon_apply_qingjia, "请假", 9))
        workItem2.add(FunctionItem(R.drawable.icon_apply_chucai, "出差", 8))
        workItem2.add(FunctionItem(R.drawable.icon_apply_waichu, "外出", 10))
        workItem2.add(FunctionItem(R.drawable.icon_apply_yongche, "用车", 11))
        workItem2.add(FunctionItem(R.drawable.icon_apply_zhengshu, "证书", 12))
        workItem2.add(FunctionItem(R.drawable.icon_apply_yinzhang, "印章", 13))
        workItem2.add(FunctionItem(R.drawable.icon_apply_lizhi, "离职", 14))
        workItem2.add(FunctionItem(R.drawable.icon_apply_zhuanzheng, "转正", 15))
        workItem2.add(FunctionItem(R.drawable.icon_apply_fukaun, "付款", 16))
        workItem2.add(FunctionItem(R.drawable.icon_apply_beiyongjin, "备用金", 17))
        // 公告申请
        workItem2.add(FunctionItem(R.drawable.icon_apply_message, "公告", 22))
        workItem2.add(FunctionItem(R.drawable.icon_apply_wulaio, "物料", 4))
        workItem2.add(FunctionItem(R.drawable.icon_apply_wulaio, "采购", 19))

        val rvFinance = findViewById<RecyclerView>(R.id.finance)
        initFunctionItem(rvFinance, workItem1)

        val rvMaterial = findViewById<RecyclerView>(R.id.material)
        initFunctionItem(rvMaterial, workItem2)

    }

    private fun initFunctionItem(rv: RecyclerView, functionItems: List<FunctionItem>) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = GridLayoutManager(this, 4)
        val adapter = WorkAdapter(functionItems)
        rv.adapter = adapter
        // The lambda's adapter shadows the outer one, and i is the tapped position in its data.
        adapter.setOnItemClickListener { adapter, _, i ->
            if (!UserDialogUtils.checkCompanyStatus(supportFragmentManager, 2)) {
                // This is a safe cast, so an entry that is not a FunctionItem is ignored.
                val functionItem = adapter.data[i] as? FunctionItem
                functionItem?.let {
                    if (mCurrentType == APPROVAL) {
                        initApprovalOnClick(it)
                    } else {
                        initApplyOnClick(it)
                    }
                }
            }
        }
    }

    private fun initApprovalOnClick(functionItem: FunctionItem) {
    }

    private fun initApplyOnClick(functionItem: FunctionItem) {
        // The routine check runs before the when. For example, type 6 (加班) opens
        // RoutineAppCommonActivity with the extra type set to 6.
        if (isRoutineApp(functionItem.type)) {
            val intent = Intent(this, RoutineAppCommonActivity::class.java)
            intent.putExtra("type", functionItem.type)
            // The extra tells the shared screen which routine form to show. Intent(intent) starts
            // a copy with the same component and extras.
            startActivity(Intent(intent))
        } else {
            // Types 6, 9 and 10 and the rest of 12 to 18 are handled as routine. Type 22 opens through the router instead of an
            // explicit Intent.
            when (functionItem.type) {
                // Type 1 from the finance grid opens the general form, and type 3 below opens
                // TravelExpensesActivity.
                1 -> startActivity(Intent(this@ApplyMenuActivity, ApplyCommonActivity::class.java))

                3 -> startActivity(Intent(this@ApplyMenuActivity, TravelExpensesActivity::class.java))
                // 出差
                8 -> startActivity(Intent(this@ApplyMenuActivity, BusinessTripApplyActivity::class.java))

                // 用车
                11 -> startActivity(Intent(this@ApplyMenuActivity, ApplyVehicleActivity::class.java))

                // Every type in both grids is matched either by the routine list or by a branch
                // here. The toast therefore appears only for a type added to a grid without a
                // matching branch.
                19 -> startActivity(Intent(this@ApplyMenuActivity, PurchaseApplyActivity::class.java))
                //公告
                22 -> ARouter.getInstance().build("/App/AnnouncementApply").navigation()
                4 -> startActivity(Intent(this@ApplyMenuActivity, MaterialApplyActivity::class.java))
                else -> ToastUtils.showShort(getString(R.string.toBeDeveloped))
            }
        }
    }

    /**
     * The list is rebuilt on each call and searched linearly. A type not in it, such as 22, is
     * routed by the when in initApplyOnClick.
     */
    private fun isRoutineApp(formType: Int): Boolean {
        val routineApp = listOf(
                9, // 请假
                10, // 外出
                12, // 证书
                13, // 印章
                14, // 离职
                15, // 转正
                16, // 付款
                17, // 备用金
                18, // 押金
                6, // 加班

        )
        return routineApp.contains(formType)
    }
}
