/*
 * Shows two fixed grids of function tiles on the work page, one for project work and one for
 * office tasks. Each FunctionItem carries an icon, a label and a numeric type code.
 * initFunctionItem gives each grid four columns, a WorkAdapter and a click listener. A click first
 * asks UserDialogUtils.checkCompanyStatus whether to stop. If not, the item's type code selects a
 * destination, opened either by an explicit Intent or by an ARouter path. A type code only leads
 * somewhere when it appears both in a list here and as a branch in the when.
 */
package com.bravedex.management.view.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.WorkAdapter
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.view.approval.ApprovalActivity
import com.bravedex.management.view.checking.AttendanceStatisticsActivity
import com.bravedex.management.view.checking.CheckingInActivity
import com.bravedex.management.view.signIn.SigninHActivity
import com.bravedex.management.view.dialog.UserDialogUtils
import com.bravedex.management.view.purchase.PurchaseManagementActivity
import com.bravedex.management.view.stock.StockManagementActivity

class WorkFragment : BaseFragment<Any, BasePresenter<Any>>() {

    override fun setLayID(): Int = R.layout.fragment_work

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    companion object {
        // The Bundle stays empty; the fragment reads no arguments in this code.
        fun newInstance(): WorkFragment {
            val args = Bundle()
            val fragment = WorkFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
    }

    /**
     * The lists are rebuilt each time the view is created, so every new view gets fresh adapters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val workList = ArrayList<FunctionItem>()
        // The third argument is the type code read by the click handler, so code 6 here opens the
        // "/App/DeviceManage" route.
        workList.add(FunctionItem(R.drawable.icon_work_shexiangtou, "设备管理", 6))
        workList.add(FunctionItem(R.drawable.icon_work_rizhi, "项目日志", 2))
        workList.add(FunctionItem(R.drawable.icon_work_yanshou, "巡检验收", 3))
        workList.add(FunctionItem(R.drawable.icon_work_wendang, "文档管理", 4))
        workList.add(FunctionItem(R.drawable.icon_work_baojiaguanli, "报价管理", 22))
        workList.add(FunctionItem(R.drawable.icon_work_baojiaguanli, "市场订单", 26))
        workList.add(FunctionItem(R.drawable.icon_work_baojiaguanli, "外部分包", 15))
        val oaList = ArrayList<FunctionItem>()
        oaList.add(FunctionItem(R.drawable.icon_work_neibuzuzhi, "组织架构", 27))
        oaList.add(FunctionItem(R.drawable.icon_work_rizhi, "考勤打卡", 28))
        oaList.add(FunctionItem(R.drawable.icon_work_yanshou, "考勤统计", 29))
        // Code 1 opens AttendanceStatisticsActivity, while code 29 a line earlier opens
        // CheckingInActivity; the mapping comes from the type code, not the label.
        oaList.add(FunctionItem(R.drawable.icon_work_wendang, "公司考勤", 1))
        oaList.add(FunctionItem(R.drawable.icon_work_wendang, "入库管理", 10))
        oaList.add(FunctionItem(R.drawable.icon_work_baojiaguanli, "采购管理", 21))
        oaList.add(FunctionItem(R.drawable.icon_apply_tongyong, "审批设置", 17))

        // requireView returns the same view passed to onViewCreated, so this lookup happens after
        // inflation.
        val rvWork = requireView().findViewById<RecyclerView>(R.id.recy_work)
        initFunctionItem(rvWork, workList)

        // Both grids share the same setup and click dispatch; only their item lists differ.
        val rvOA = requireView().findViewById<RecyclerView>(R.id.recy_attendance)
        initFunctionItem(rvOA, oaList)
    }

    private fun initFunctionItem(rv: RecyclerView, functionItems: List<FunctionItem>) {
        // With nested scrolling off, the grid does not take scroll gestures for itself and moves
        // with its parent.
        rv.isNestedScrollingEnabled = false
        // Four columns per row; the seven work items wrap onto a second row.
        val layoutManager = GridLayoutManager(activity, 4)
        rv.layoutManager = layoutManager
        val mAdapter = WorkAdapter(functionItems)
        rv.adapter = mAdapter
        // Both grids install the same handler, so a type code behaves the same in either grid.
        mAdapter.setOnItemClickListener { adapter, _, pos ->
            if (UserDialogUtils.checkCompanyStatus(childFragmentManager, 2)) {
                return@setOnItemClickListener
            }
            // The safe cast yields null for a non-FunctionItem entry, and the click then does
            // nothing.
            val itemBean = adapter.data[pos] as? FunctionItem
            if (itemBean != null) {
                // Type codes that no branch lists do nothing. The branch for 5 has no
                // item in the lists above.
                when (itemBean.type) {
                    1 -> {
                        val i = Intent(activity, AttendanceStatisticsActivity::class.java)
                        startActivity(i)
                    }

                    2 -> {
                        // Passes 2 as the int extra "type" to the project log route; other routes
                        // get no extras.
                        ARouter.getInstance().build("/App/ProjectLogs").withInt("type", 2).navigation()
                    }

                    3 -> {
                        ARouter.getInstance().build("/App/InspectionProjectList").navigation()
                    }

                    4 -> {
                        ARouter.getInstance().build("/App/DocumentationRoot").navigation()
                    }

                    5 -> {
                        val i = Intent(activity, ApprovalActivity::class.java)
                        startActivity(i)
                    }

                    6 -> {
                        ARouter.getInstance().build("/App/DeviceManage").navigation()
                    }

                    // Some destinations open by explicit activity class and others by ARouter path
                    // string; both are chosen only by type code.
                    10 -> startActivity(Intent(activity, StockManagementActivity::class.java))

                    21 -> startActivity(Intent(activity, PurchaseManagementActivity::class.java))

                    15 -> {
                        ARouter.getInstance().build("/App/SubcontractManage").navigation()
                    }

                    17 -> {
                        ARouter.getInstance().build("/App/ApprovalProcess").navigation()
                    }

                    22 -> {
                        ARouter.getInstance().build("/App/HomeQuoteManage").navigation()
                    }

                    26 -> {
                        ARouter.getInstance().build("/App/OrderManage").navigation()
                    }

                    27 -> {
                        ARouter.getInstance().build("/App/ORGANIZATION").navigation()
                    }

                    28 -> startActivity(Intent(activity, SigninHActivity::class.java))

                    29 -> startActivity(Intent(activity, CheckingInActivity::class.java))
                }
            }
        }
    }
}
