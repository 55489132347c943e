package com.bravedex.management.view.project

import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ExpenseApplyEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.ProjectExpenseContract
import com.bravedex.management.mvp.presenter.ProjectExpensePresenterImpl
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.view.apply.child.TravelExpensesActivity
import com.norbemex.baselibrary.utils.DateUtil
import kotlinx.android.synthetic.main.activity_project_expense.*

class ProjectExpenseActivity : BaseActivity<ProjectExpenseContract.View, ProjectExpensePresenterImpl>(), ProjectExpenseContract.View {

    private var isInit = false //是否已加载过数据
    private var projectBean: ProjectEntity? = null

    //建立适配器
    private val expenseAdapter =
        object : BaseQuickAdapter<ExpenseApplyEntity, BaseViewHolder>(R.layout.expense_project_item_layout) {
            // Binds the name, applicant, formatted apply time and amount for each row.
            override fun convert(helper: BaseViewHolder, item: ExpenseApplyEntity) {
                helper.setText(R.id.subject, item.name)
                        .setText(R.id.applicant, item.applierName)
                        .setText(R.id.time, DateUtil.formatToYMD_HM(item.applyDate))
                        .setText(R.id.reimbursement, StringConvert.getNotScience(item.amount))


                val avatar = helper.getView<ImageView>(R.id.avatar)

                // Picks the status icon by approval code: 1 is review, 2 and 4 are pass, and 3 is
                // not passed. Any other code sets no icon.
                when (item.approval) {

                    1 -> helper.getView<ImageView>(R.id.tv_status).setImageResource(R.drawable.icon_expense_review)
                    2, 4 -> helper.getView<ImageView>(R.id.tv_status).setImageResource(R.drawable.icon_expense_pass)
                    3 -> helper.getView<ImageView>(R.id.tv_status).setImageResource(R.drawable.icon_expense_notpass)
                }


            }
        }

    override fun initPresenter(): ProjectExpensePresenterImpl {
        return ProjectExpensePresenterImpl()
    }

    override fun todo() {
        setToolbarTitle("项目报销")
        initView()
        // A missing extra, or one of another type, leaves projectBean null, so nothing is loaded
        // and isInit stays false, which stops onResume from fetching.
        intent.getSerializableExtra("ProjectBean")?.let {
            if (it is ProjectEntity) {
                projectBean = it
                getProjectExpenses()
            }
        }
    }

    private fun getProjectExpenses() {
        projectBean?.let {
            presenter.getExpenses(it.id, -1)
        }
    }

    private fun initView() {
        rv_expenses.run {
            layoutManager = LinearLayoutManager(this@ProjectExpenseActivity)
            adapter = expenseAdapter
            isNestedScrollingEnabled = false
        }
        fab_new.setOnClickListener {
            startActivity(Intent(this, TravelExpensesActivity::class.java))
        }
    }

    // A null list is ignored and leaves the previous rows, total and isInit unchanged.
    override fun onShowExpenses(list: MutableList<ExpenseApplyEntity>?) {
        if (list == null) return
        expenseAdapter.setNewInstance(list)
        expenseAdapter.setEmptyView(getEmptyView())
        isInit = true

        // Sums the amounts of all shown items; for example, 120.5 and 79.5 give 200.0, which is
        // then formatted with StringConvert.getNotScience. An empty list shows 0.0 formatted the
        // same way.
        var amount_a = 0.0
        list.forEach {
            amount_a += it.amount
        }
        tv_money.text = StringConvert.getNotScience(amount_a)
    }

    override fun onResume() {
        super.onResume()
        if (isInit) {
            getProjectExpenses()
        }
    }

    override fun setLayID(): Int = R.layout.activity_project_expense
}
