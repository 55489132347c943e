package com.bravedex.management.view.workers

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.ConstantEntity
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.DepartmentManagementContract
import com.bravedex.management.mvp.presenter.WorkersManagementPresenterImpl
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.view.user.PhonebookActivity

/**
 * The class is its own click listener, so both add buttons go through `onClick`.
 */
class WorkersManagementActivity : BaseActivity<DepartmentManagementContract.View, WorkersManagementPresenterImpl>(), DepartmentManagementContract.View, View.OnClickListener {
    override fun initPresenter(): WorkersManagementPresenterImpl {
        return WorkersManagementPresenterImpl()
    }

    /**
     * A null view or any other id matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.addEmployee -> ARouter.getInstance().build("/App/ADD_WORKER_SETP1").navigation()
            // The add-department route is always sent "type" = 2 from this screen.
            R.id.addDepartment -> ARouter.getInstance().build("/App/ADD_DEPARTMENT").withInt("type", 2).navigation()
        }
    }

    override fun onShowDepartments(list: List<DepartmentEntity>?) {
        // The departments are copied into a new list so a null result still gives a list and the
        // extra row can be added.
        val listNew:MutableList<DepartmentEntity> = mutableListOf()
        list?.let {
            listNew.addAll(it)
        }
        // An entry with id 0 is always placed last. For example, 3 departments give 4 rows with
        // the extra at index 3, and a null or empty list gives only this row.
        listNew.add(DepartmentEntity(0, getString(R.string.unspecified_department_staff)))
        departmentAdapter.setNewInstance(listNew)

    }

    /**
     * This screen takes no action on sort, user-department or client-catalog results; the empty
     * bodies only meet the contract.
     */
    override fun onShowSorts(list: List<ConstantEntity>) {

    }

    override fun onSetUpUserDepartmentSuccess() {

    }

    override fun onSetUpClientCatalogSuccess() {
    }

    override fun todo() {
        setToolbarTitle(UiUtils.getString(R.string.worker_management))
        setRightText(UiUtils.getString(R.string.batch_operation))
        setRightTextClickListener {
            startActivity(Intent(this,PhonebookActivity::class.java))
        }
        val addEmployee = findViewById<Button>(R.id.addEmployee)
        addEmployee.text = UiUtils.getString(R.string.add_worker)
        // The list and its listeners are set up before the departments are requested.
        initView()

        presenter.getDepartments(1,2)
    }

    override fun setLayID(): Int {
        return R.layout.activity_department_management
    }

    private var departmentAdapter: BaseQuickAdapter<DepartmentEntity, BaseViewHolder> = object : BaseQuickAdapter<DepartmentEntity, BaseViewHolder>(R.layout.child_department_layout, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: DepartmentEntity) {
            helper.setText(R.id.tv_department_name, item.name)
            helper.getView<View>(R.id.check_box).visibility = View.GONE
            // After `onShowDepartments`, the last row is always the id 0 entry, so its divider is
            // the one hidden.
            if (helper.layoutPosition == data.size - 1) {
                helper.setVisible(R.id.dividingLine, false)
            }
        }
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_department).apply {
            layoutManager = LinearLayoutManager(this@WorkersManagementActivity)
            adapter = departmentAdapter
        }

        // The whole entity is passed as a Serializable under "bean". Tapping the id 0 row
        // navigates the same way.
        departmentAdapter.setOnItemClickListener { _, _, i ->
            ARouter.getInstance().build("/App/WORKER_MEMBERS").withSerializable("bean", departmentAdapter.data[i]).navigation()
        }
        findViewById<Button>(R.id.addEmployee).setOnClickListener(this)
        findViewById<Button>(R.id.addDepartment).setOnClickListener(this)
    }
}
