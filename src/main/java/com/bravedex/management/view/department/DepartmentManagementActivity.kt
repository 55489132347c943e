package com.bravedex.management.view.department

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.norbemex.baselibrary.arouter.ARouterUrl
import com.bravedex.management.entity.ConstantEntity
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.DepartmentManagementContract
import com.bravedex.management.mvp.presenter.DepartmentManagementPresenterImpl
import com.bravedex.management.view.user.PhoneBookTwoActivity
import com.norbemex.baselibrary.eventbus.EventMessage

import kotlinx.android.synthetic.main.activity_department_management.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

@Route(path = ARouterUrl.DEPARTMENT_MANAGEMENT)
class DepartmentManagementActivity : BaseActivity<DepartmentManagementContract.View, DepartmentManagementPresenterImpl>(), DepartmentManagementContract.View, View.OnClickListener {

    override fun todo() {
        setToolbarTitle(getString(R.string.department_management))
        setRightText(getString(R.string.batch_operation))
        // Batch operation opens PhoneBookTwoActivity with a plain Intent, unlike the ARouter paths
        // used elsewhere on this screen.
        setRightTextClickListener {
            startActivity(Intent(this, PhoneBookTwoActivity::class.java))
        }
        initView()
        initOnClick()
        getDepartments()
    }

    private fun initOnClick() {
        addEmployee.setOnClickListener(this)
        addDepartment.setOnClickListener(this)
    }

    private fun getDepartments() {
        presenter.getDepartments(1, 1)
    }


    /**
     * dividingLine is set to GONE for each row before the last-row check, so no row in this list
     * shows a divider.
     */
    private var departmentAdapter = object : BaseQuickAdapter<DepartmentEntity, BaseViewHolder>(R.layout.child_department_layout, arrayListOf()) {
        override fun convert(helper: BaseViewHolder, item: DepartmentEntity) {
            helper.setText(R.id.tv_department_name,item.name)
            helper.getView<View>(R.id.dividingLine).visibility = View.GONE
            if (helper.layoutPosition == data.size - 1) {
                helper.setVisible(R.id.dividingLine, false)

            }
        }
    }
    private fun initView() {
        rv_department.layoutManager = LinearLayoutManager(this)
        rv_department.adapter = departmentAdapter
        // The tapped DepartmentEntity, including the id-0 entry, is passed whole as the
        // serializable extra "bean".
        departmentAdapter.setOnItemClickListener { adapter, view, position ->

            ARouter.getInstance().build("/App/DEPARTMENT_MEMBERS")
                    .withSerializable("bean", departmentAdapter.data[position]).navigation()
        }
    }

    override fun initPresenter(): DepartmentManagementPresenterImpl {
        return DepartmentManagementPresenterImpl()
    }

    /**
     * A null view matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.addEmployee -> {
                ARouter.getInstance().build("/App/ADD_EMPLOYEE_SETP1").navigation()
            }
            R.id.addDepartment -> {
                ARouter.getInstance().build("/App/ADD_DEPARTMENT").navigation()
            }
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_department_management
    }

    /**
     * Example: a list of 3 departments gives 4 rows, the last being the unspecified-staff entry,
     * and a null list gives that entry alone. setNewInstance replaces the adapter's data instead
     * of appending to it.
     */
    override fun onShowDepartments(list: List<DepartmentEntity>?) {
        val departments = arrayListOf<DepartmentEntity>()
        if (list != null) {
            departments.addAll(list)
        }
        departments.add(DepartmentEntity(0,getString(R.string.unspecified_department_staff)))
        departmentAdapter.setNewInstance(departments)
    }

    /**
     * onReceiver gets EventCode.RefreshDepartment only if this screen is on the event bus, which
     * returning true requests.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<*>) {
        // Event EventCode.RefreshDepartment triggers a full reload, which rebuilds the list along with its trailing
        // entry.
        if (msg.code == EventCode.RefreshDepartment) {
            getDepartments()
        }
    }

    override fun onSetUpClientCatalogSuccess() {

    }

    override fun onShowSorts(list: List<ConstantEntity>) {

    }

    override fun onSetUpUserDepartmentSuccess() {

    }
}
