package com.bravedex.management.view.organization

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.adpter.CustomersAdapter
import com.bravedex.management.adpter.DepartmentMembersAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.listener.OnBaseDataChangeListener
import com.bravedex.management.listener.OnDataChange2Listener
import com.bravedex.management.mvp.contract.DepartmentMembersContract
import com.bravedex.management.mvp.presenter.DepartmentMembersPresenterImpl
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 部门成员
 */
class DepartmentMembersActivity :
    BaseActivity<DepartmentMembersContract.View, DepartmentMembersPresenterImpl>(),
    DepartmentMembersContract.View {


    private var entity: DepartmentEntity? = null
    /**
     * The value 1 moves, 2 schedules and 3 deletes. The default 0, or any other value, makes the
     * button do nothing once the empty check has passed.
     */
    internal var mPageType = 0
    /**
     * Rebuilt only in staff mode. The client listener does not update it.
     */
    var selectdata: MutableList<UserEntity>? = ArrayList<UserEntity>()
    private var mMembersAdapter: DepartmentMembersAdapter? = null
    /**
     * Checked ids joined by commas, for example ids 5 and 9 give "5,9". It is empty when nothing
     * is checked.
     */
    var users: String = ""
    internal var mSource = 0

    override fun todo() {
        // The cast needs a DepartmentEntity under "bean", and a missing extra throws here.
        entity = intent.getSerializableExtra("bean") as DepartmentEntity
        mPageType = intent.getIntExtra("type", 0)
        mSource = intent.getIntExtra("source", 0)
        getDepartmentMembers()
        if (entity != null) {
            // Id 0 still loads the list, using -1, but no "确定" button is added, so the user cannot
            // act on that list.
            if (entity!!.id != 0) {
                setRightText("确定")
                setRightTextClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // While nothing is checked, the button only shows a toast.
                        if (isEmpty(users)) {
                            ToastUtils.showShort(R.string.member_not_selected)
                            return
                        }
                        when (mPageType) {
                            // DepartmentActivity reads "ids" and "source". A successful move there
                            // posts the event that closes this screen.
                            1 ->
                                //多选部门
                                ARouter.getInstance().build("/App/DEPARTMENT_LIST")
                                    .withSerializable("ids", users as Serializable)
                                    .withInt("source", mSource)
                                    .navigation()
                            2 ->
                                //多选排班
                                ARouter.getInstance().build("/App/SCHEDULING_LIST")
                                    .withString("users", users)
                                    .navigation()
                            // Confirming calls cancelUsers, whose success lands in
                            // onCancelUsersSuccess. Cancel keeps the current selection.
                            3 -> {
                                //删除
                                DialogUtils.getInstance()!!.showWarningDialog(this@DepartmentMembersActivity,
                                    getString(R.string.delete),
                                    getString(R.string.is_delete_member),
                                    object : DialogUtils.DialogInterface {
                                        override fun onConfirm() {
                                            presenter.cancelUsers(users)
                                        }

                                        override fun onCancel() {

                                        }
                                    })
                            }
                        }
                    }
                })
            }
        }
    }

    private fun getDepartmentMembers() {
        if (entity != null) {
            setToolbarTitle(entity!!.name + "")

            // Id 0 is queried as -1. For example, an entity with id 0 sends "-1", and one with id
            // 7 sends "7".
            val DpartmentId = if (entity!!.id == 0) -1 else entity!!.id

            if (mSource == OrganizationType.CLIENT) {
                presenter.getClients(DpartmentId, -1)
            } else {
                presenter.getDepartmentMembers("-1", "" + DpartmentId.toString(), 1)
            }
        }
    }

    override fun initPresenter(): DepartmentMembersPresenterImpl {
        return DepartmentMembersPresenterImpl()
    }

    override fun onCloseRefresh() {

    }

    override fun onShowDepartmentMembers(list: MutableList<UserEntity>) {
        findViewById<RecyclerView>(R.id.rv_members).run {
            layoutManager = LinearLayoutManager(this@DepartmentMembersActivity)
            // A new adapter is built for each result, and its listener receives the full data list
            // on every change.
            mMembersAdapter = DepartmentMembersAdapter(list, this@DepartmentMembersActivity)
            if (mMembersAdapter != null) mMembersAdapter!!.setOnDataChangeListener(object :
                OnDataChange2Listener {
                override fun onDataChange(data: List<UserEntity>?) {
                    selectdata?.clear()
                    users = ""
                    // Each checked id is appended with a comma and the last one is cut off, so ids
                    // 3 and 8 give "3,8," and then "3,8".
                    val buffer = StringBuffer()
                    data?.forEach {
                        if (it.isSelected) {
                            selectdata!!.add(it)
                            buffer.append(it.id).append(",")
                        }

                    }
                    if (buffer.isNotEmpty()) {
                        users = buffer.substring(0, buffer.length - 1)
                    }
                }
            })
            adapter = mMembersAdapter
        }
    }

    private var clienAdapter: CustomersAdapter? = null

    /**
     * A null list is ignored. The adapter is attached empty, filled with setNewInstance, and then
     * switched to show check boxes.
     */
    override fun onShowClients(data: MutableList<ClientEntity>?) {
        if (data == null) return
        clienAdapter = CustomersAdapter(ArrayList<ClientEntity>())
        findViewById<RecyclerView>(R.id.rv_members).run {
            layoutManager = LinearLayoutManager(this@DepartmentMembersActivity)
            isNestedScrollingEnabled = false
            adapter = clienAdapter
        }
        clienAdapter?.setNewInstance(data);
        clienAdapter?.isShowCheck = true;
        clienAdapter?.setOnDataChangeListener(object : OnBaseDataChangeListener<ClientEntity> {
            override fun onDataChange(data: MutableList<ClientEntity>?) {


                clienAdapter?.let {
                    // users is reset first, so unchecking every row leaves it empty.
                    users = ""
                    val buffer = StringBuffer()
                    // The selection comes from the adapter's getChecks, not from the list passed
                    // to onDataChange.
                    it.getChecks().forEach {
                        buffer.append(it.id).append(",")
                    }
                    if (buffer.isNotEmpty()) {
                        users = buffer.substring(0, buffer.length - 1)
                    }
                }

            }

        })

    }

    /**
     * Called after deletion succeeds, and it closes the list.
     */
    override fun onCancelUsersSuccess() {
        finish()
    }

    //实现注册EventBus注解就可以正常使用EventBus了
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread, and finishes when DepartmentActivity posts
     * GO_BACK_DEPARTMENT_MEMBERS after a successful move.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<*>) {
        if (msg.code == EventCode.GO_BACK_DEPARTMENT_MEMBERS) {
            finish()
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_department_members
    }
}
