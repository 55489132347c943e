package com.bravedex.management.view.external_organization

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.ConstantEntity
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.DepartmentManagementContract
import com.bravedex.management.mvp.presenter.WorkersManagementPresenterImpl
import com.bravedex.management.view.user.PhonebookActivity
import kotlinx.android.synthetic.main.activity_department_management.*

/**
 * 外部组织管理
 */
class ExternalOrganizationManagementActivity :
    BaseActivity<DepartmentManagementContract.View, WorkersManagementPresenterImpl>(),
    DepartmentManagementContract.View,
    View.OnClickListener {

    // Rows show only the department name: the arrow is always hidden, and the last row drops its
    // divider.
    private var departmentAdapter = object : BaseQuickAdapter<DepartmentEntity, BaseViewHolder>(
        R.layout.child_department_layout,
        mutableListOf()
    ) {
        override fun convert(helper: BaseViewHolder, item: DepartmentEntity) {
            helper.setText(R.id.tv_department_name, item.name)
            helper.getView<View>(R.id.iv_into).visibility = View.GONE
            // The position is compared with the last index, so with 4 rows only position 3 hides
            // its divider.
            if (helper.layoutPosition == data.size - 1)
                helper.setVisible(R.id.dividingLine, false)
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_department_management
    }

    override fun initPresenter(): WorkersManagementPresenterImpl {
        return WorkersManagementPresenterImpl()
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.externalOrganization))
        setRightText(getString(R.string.batch_operation))
        setRightTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(
                    Intent(
                        this@ExternalOrganizationManagementActivity,
                        PhonebookActivity::class.java
                    )
                )
            }
        })
        addEmployee.setText(R.string.addPeople)
        initView()
        // The result comes back through onShowDepartments.
        presenter.getDepartments(1,3)
    }

    private fun initView() {
        rv_department.layoutManager = LinearLayoutManager(this)
        rv_department.adapter = departmentAdapter
        departmentAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // Passes the tapped row's entity, so the id-0 unspecified entry is sent as well.
                ARouter.getInstance().build("/App/WORKER_MEMBERS")
                    .withSerializable("bean", departmentAdapter.data[i])
                    .navigation()
            }
        })
        addEmployee.setOnClickListener(this)
        addDepartment.setOnClickListener(this)
    }

    // A null list counts as empty, so the adapter always holds at least the unspecified entry; 3
    // departments give 4 rows. setNewInstance replaces the previous rows rather than appending to
    // them.
    override fun onShowDepartments(dept: List<DepartmentEntity>?) {
        val data = mutableListOf<DepartmentEntity>()
        if (dept != null) {
            data.addAll(dept)
        }
        data.add(DepartmentEntity(0, getString(R.string.unspecified_department_staff)))
        departmentAdapter.setNewInstance(data)
    }

    // Required by DepartmentManagementContract.View; this screen takes no action on this callback
    // or the two below.
    override fun onSetUpClientCatalogSuccess() {
    }

    override fun onSetUpUserDepartmentSuccess() {
    }

    override fun onShowSorts(list: List<ConstantEntity>) {
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.addEmployee -> {
                ARouter.getInstance()
                    .build("/App/ExternalStaff_step1")
                    .navigation()
            }
            R.id.addDepartment -> {
                ARouter.getInstance()
                    .build("/App/ADD_DEPARTMENT")
                    .withInt("type", 3)
                    .navigation()
            }
        }
    }
}
