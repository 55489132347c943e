package com.bravedex.management.view.organization

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.adpter.CustomerGroupAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.ConstantEntity
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.DepartmentManagementContract
import com.bravedex.management.mvp.presenter.DepartmentManagementPresenterImpl
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

/**
 * @Description: 部门列表
 */
class DepartmentActivity : BaseActivity<DepartmentManagementContract.View, DepartmentManagementPresenterImpl>(), DepartmentManagementContract.View {

    /**
     * Only the value 2 makes a tapped department be returned to the caller. Any other value,
     * including the default 0, opens the transfer confirmation instead.
     */
    @JvmField
    @Autowired(name = "what")
    var what: Int = 0

    /**
     * Sent as the second argument of presenter.getDepartments. It stays 1 when the intent has no
     * "type" extra.
     */
    @JvmField
    @Autowired(name = "type")
    var type: Int = 1

    /**
     * Chooses between client-group mode (OrganizationType.CLIENT) and department mode. It decides
     * both which list is loaded and which presenter call the confirm dialog makes.
     */
    @JvmField
    @Autowired(name = "source")
    var mSource: Int = OrganizationType.INTERNAL

    /**
     * Holds the comma-separated ids to move, such as "5,9". It is empty when the intent carries no
     * "ids".
     */
    private var ids: String = ""

    override fun todo() {
        setToolbarTitle("部门")
        ids = intent.getStringExtra("ids") ?: ""
        if (mSource == OrganizationType.CLIENT) {
            initConts()
        } else {
            initDepartment()
        }

    }

    /**
     * Starts empty and is filled only by onShowSorts, in client mode.
     */
    val mClientGroupAdapter: CustomerGroupAdapter = CustomerGroupAdapter(ArrayList())

    private fun initDepartment() {
        findViewById<RecyclerView>(R.id.rv_department).run {
            layoutManager = LinearLayoutManager(this@DepartmentActivity)
            adapter = departmentAdapter
            departmentAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    if (what != 2) {
                        // The last row is the one appended by onShowDepartments, with id -1, so
                        // tapping it passes -1 to ShowDialog.
                        val entity: DepartmentEntity = adapter.data.get(position) as DepartmentEntity
                        ShowDialog(entity.id)
                    } else {
                        val intent = Intent()
                        // The caller receives the whole DepartmentEntity, and no transfer happens
                        // in this mode.
                        intent.putExtra("entity", departmentAdapter.data.get(position)!!)
                        // The caller must check result code IntentConstant.GETDEPARTMENT_RESULTCODE and read the department from the
                        // "entity" extra.
                        setResult(IntentConstant.GETDEPARTMENT_RESULTCODE, intent)
                        finish()
                    }
                }
            })
        }
        // The request is sent after the click listener is set, and its result arrives in
        // onShowDepartments.
        presenter.getDepartments(-1, type)
    }

    private val departmentAdapter = object : BaseQuickAdapter<DepartmentEntity, BaseViewHolder>(R.layout.child_department_layout, ArrayList()) {
        @SuppressLint("ClickableViewAccessibility")
        override fun convert(helper: BaseViewHolder, item: DepartmentEntity) {
            helper.setText(R.id.tv_department_name, item.name)
            // Each row shows only the department name, because both icons are hidden.
            helper.getView<View>(R.id.icon_right).visibility = View.GONE
            helper.getView<View>(R.id.icon_member_manage).visibility = View.GONE

            //最后一项不显示分割线
            if (helper.layoutPosition == data.size - 1) {
                helper.setVisible(R.id.dividingLine, false)
            }

        }
    }

    override fun initPresenter(): DepartmentManagementPresenterImpl {
        return DepartmentManagementPresenterImpl()
    }

    /**
     * A null list leaves the adapter unchanged. Otherwise the list is copied and one extra row
     * with id -1 is appended for staff without a department. For example, 3 departments give 4
     * rows, and row index 3 has id -1.
     */
    override fun onShowDepartments(list: List<DepartmentEntity>?) {
        if (list == null) return
        val newList = ArrayList<DepartmentEntity>()
        newList.addAll(list)
        newList.add(DepartmentEntity(-1, getString(R.string.unspecified_department_staff)))
        departmentAdapter.setNewInstance(newList)
    }

    /**
     * Called after setUserDepartment succeeds.
     */
    override fun onSetUpUserDepartmentSuccess() {
        ToastUtils.showShort(R.string.SetSuccessfully)
        // Code EventCode.GO_BACK_DEPARTMENT_MEMBERS is the event that DepartmentMembersActivity listens for to close itself, so
        // both screens finish after a successful move.
        EventBusUtils.post(EventMessage<Any?>(EventCode.GO_BACK_DEPARTMENT_MEMBERS))
        finish()
    }

    /**
     * Confirm sends ids together with the chosen id, which may be -1 for the unspecified row.
     * Cancel closes the screen without changing anything.
     */
    private fun ShowDialog(department: Int) {
        DialogUtils.getInstance()!!.showWarningDialog(this, getString(R.string.setting_department), getString(R.string.whether_to_transfer_the_department),
                object : DialogUtils.DialogInterface {
                    override fun onConfirm() {
                        // mSource is read again here, so the confirm call always matches the list
                        // that was shown.
                        if (mSource == OrganizationType.CLIENT) {
                            presenter.setClientCatalog(ids, department)
                        } else {
                            presenter.setUserDepartment(ids, department)
                        }
                    }

                    override fun onCancel() {
                        finish()
                    }
                })

    }

    private fun initConts() {
        findViewById<RecyclerView>(R.id.rv_department).run {
            layoutManager = LinearLayoutManager(this@DepartmentActivity)
            adapter = mClientGroupAdapter
            mClientGroupAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val entity: ConstantEntity = adapter.data.get(position) as ConstantEntity
                    ShowDialog(entity.id)
                }

            })
        }
        // The groups are delivered to onShowSorts.
        presenter.getSorts(-1, 15)
    }

    override fun onShowSorts(list: MutableList<ConstantEntity>?) {
        if (list == null) return
        mClientGroupAdapter.setNewInstance(list)
    }

    /**
     * This posts the same event as the department path, so DepartmentMembersActivity closes in
     * client mode as well.
     */
    override fun onSetUpClientCatalogSuccess() {
        ToastUtils.showShort(R.string.SetSuccessfully)
        EventBusUtils.post(EventMessage<Any?>(EventCode.GO_BACK_DEPARTMENT_MEMBERS))
        finish()
    }

    /**
     * The presenter is detached and nulled after super.onDestroy, so it no longer points at this
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.dettach()
            presenter = null
        }
    }

    override fun setLayID(): Int {

        return R.layout.activity_department
    }
}
