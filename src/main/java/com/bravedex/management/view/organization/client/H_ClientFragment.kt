/*
 * Shows one level of a client category tree: its sub-categories in one list and the clients filed
 * under it in another, both loaded through the presenter and delivered back to onShowClientsGroup
 * and onShowData. The current category, the isRoot flag and the breadcrumb list mNavNameList come
 * from H_BaseFragment. Tapping a sub-category pushes a new instance of this same fragment for that
 * category, and back navigation pops one level at a time. The three toolbar buttons open screens
 * to add a client or a sub-category, or to edit the current category. An EventBus rename message
 * updates the breadcrumb names in place.
 */
package com.bravedex.management.view.organization.client

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.adpter.ClientAdapter
import com.bravedex.management.adpter.CustomerGroupAdapter
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.entity.ConstantEntity
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.ClientGroupManagementContract
import com.bravedex.management.mvp.model.ClientModel
import com.bravedex.management.mvp.presenter.ClientGroupManagementPresenter
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.organization.external.UpdateDepartmentActivity
import com.bravedex.management.view.organization.internal.H_BaseFragment
import com.norbemex.baselibrary.eventbus.EventMessage

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class H_ClientFragment : H_BaseFragment<ClientGroupManagementContract.View, ClientGroupManagementPresenter>(), ClientGroupManagementContract.View, View.OnClickListener {
    private var nextParent = 0
    private var mDepartments: List<ConstantEntity>? = null
    override fun setLayID(): Int {
        return R.layout.h_client_fragment_layout
    }

    override fun initPresenter(): ClientGroupManagementPresenter {
        return ClientGroupManagementPresenter()
    }

    override fun onInitView() {
        initView()
        initOnClick()
    }

    /**
     * The three button views are shared with H_BaseFragment's layout, so their labels are
     * overwritten here to read "add client", "add sub-category" and "edit category".
     */
    private fun initOnClick() {
        (requireView().findViewById<View>(R.id.addMember) as TextView).text = "添加客户"
        (requireView().findViewById<View>(R.id.addDepartment) as TextView).text = "添加子分类"
        (requireView().findViewById<View>(R.id.setupDepartment) as TextView).text = "修改分类"
        requireView().findViewById<View>(R.id.addMember).setOnClickListener(this)
        requireView().findViewById<View>(R.id.addDepartment).setOnClickListener(this)
        requireView().findViewById<View>(R.id.setupDepartment).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v ?: return
        // Clicks are ignored until the base fragment has a current category, because every branch
        // below needs its id or name.
        mCurrentDepartment ?: return
        when (v.id) {
            // Both category actions open the same editor, and only the title and the boolean
            // differ: true here for a new sub-category, false below for editing the current one.
            R.id.addDepartment -> UpdateDepartmentActivity.navToEdit(
                    activity!!,
                    "新建分类",
                    true,
                    mCurrentDepartment!!,
                    15,
                    0)
            R.id.setupDepartment -> UpdateDepartmentActivity.navToEdit(
                    activity!!, "修改分类",
                    false,
                    mCurrentDepartment!!,
                    15,
                    0
            )
            R.id.addMember -> {
                // A two-item dialog: index 0 adds a client by hand in NewClientActivity, and any
                // other index routes to /App/newVendors with type 3 and the current category as an
                // INameEntity of its id and name.
                DialogUtils.getInstance().showListDialog(
                        activity, arrayOf("手动添加客户", "乐象平台添加"),
                        DialogInterface.OnClickListener { dialog, which ->
                            if (which == 0) {
                                val intent = Intent(activity, NewClientActivity::class.java)
                                intent.putExtra("bean", mCurrentDepartment as Serializable?)
                                startActivity(intent)
                            } else {
                                mCurrentDepartment?.let {
                                    ARouter.getInstance()
                                            .build("/App/newVendors")
                                            .withInt("type", 3)
                                            .withSerializable("catalog", INameEntity(it.id, it.name))
                                            .navigation()
                                }
                            }
                        })
            }
            else -> {
            }
        }
    }

    /**
     * Both adapters start empty, and their data is replaced wholesale by setNewInstance when
     * presenter results arrive.
     */
    private val mClientGroupAdapter = CustomerGroupAdapter(ArrayList())
    val mClientAdapter = ClientAdapter(ArrayList())
    private fun initView() {
        // Requires mCurrentDepartment to be set before the view is initialised. The host activity
        // mirrors it so its toolbar action acts on the category shown last, and the "move
        // category" action is offered only below the root.
        if (activity is H_ClientsActivity) {
            (activity as H_ClientsActivity).currentDepartment = mCurrentDepartment!!
            if (isRoot) {
                (activity as H_ClientsActivity).setRightMenuText("", View.GONE)
            } else {
                (activity as H_ClientsActivity).setRightMenuText("移动分类", View.VISIBLE)
            }
        }
        // The requests are asynchronous, so issuing them before the adapters are attached is
        // harmless, because results land in the adapters through the view callbacks.
        getCatalog()
        getClients()
        val rvDept = requireView().findViewById<RecyclerView>(R.id.rv_dept)
        rvDept.layoutManager = LinearLayoutManager(activity)
        // With nested scrolling off, each list leaves scrolling to its parent layout.
        rvDept.isNestedScrollingEnabled = false
        rvDept.adapter = mClientGroupAdapter

        val rvUsers = requireView().findViewById<RecyclerView>(R.id.rv_dept_user)
        rvUsers.layoutManager = LinearLayoutManager(activity)
        rvUsers.isNestedScrollingEnabled = false
        rvUsers.adapter = mClientAdapter

        mClientAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                (adapter.data[i] as? ClientEntity)?.let {
                    val intent = Intent(activity, ClientDetailsActivity::class.java)
                    intent.putExtra("bean", it as Serializable)
                    startActivity(intent)
                }
            }
        })
        mClientAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val item = mClientAdapter.data[i] as ClientEntity?
                item?.let {
                    when (view.id) {
                        R.id.btn_agree -> {
                            // Agree and reject call the same endpoint and differ only in the
                            // boolean. On success the client list is reloaded to show the new
                            // state.
                            ClientModel().agreeCustomer(true, it.id, object : OnHttpSuccessListener(true) {
                                override fun onSuccess(tag: Any?, data: String) {
                                    getClients()
                                }
                            })
                        }
                        R.id.btn_reject -> {
                            ClientModel().agreeCustomer(false, it.id, object : OnHttpSuccessListener(true) {
                                override fun onSuccess(tag: Any?, data: String) {
                                    getClients()
                                }
                            })
                        }
                    }
                }
            }
        })

        // A sub-category row holds its id and display text in ConstantEntity.id and `val`, which
        // are turned into a DepartmentEntity for the child level.
        mClientGroupAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                (adapter.data[i] as? ConstantEntity)?.let {
                    initDeptFragment(DepartmentEntity(it.id, it.`val`), mNavNameList)
                }
            }
        })
    }

    private fun getCatalog() {
        presenter.getClientGroup(mCurrentDepartment!!.id)
    }

    /**
     * Both loads are keyed on the current category id, so a child fragment shows only its own
     * category's contents.
     */
    fun getClients() {
        presenter.getClients(mCurrentDepartment!!.id, 0)
    }

    /**
     * A null result is dropped, leaving whatever the adapter already shows.
     */
    override fun onShowClientsGroup(list: MutableList<ConstantEntity>?) {
        if (null == list) return
        mDepartments = list;
        mClientGroupAdapter.setNewInstance(list)
    }

    override fun onShowData(data: MutableList<ClientEntity>?) {
        if (null == data) return
        mClientAdapter.setNewInstance(data)
    }

    /**
     * The child gets an empty Bundle here, and startDeptFragment receives the category and the
     * breadcrumb list to build it from.
     */
    private fun initDeptFragment(dept: DepartmentEntity, mNavNameList: MutableList<DepartmentEntity>) {
        val nextFragment = H_ClientFragment()
        val args = Bundle()
        //记录进入的下一级分类id
        nextParent = dept.id
        startDeptFragment(nextFragment, args, dept, mNavNameList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<INameEntity>) {
        // Only events with code EventCode.REFRESH_DEPARTMENT_NAME and a non-null payload are handled. They rename a
        // category.
        if (msg.code == EventCode.REFRESH_DEPARTMENT_NAME && msg.data != null) {
            // Only the fragment showing the renamed category reacts, and every breadcrumb entry
            // with that id is renamed before the navigation bar is rebuilt. The inner `it` shadows
            // the outer one.
            mCurrentDepartment!!.let {
                if (it.id == msg.data.id) {
                    mNavNameList.forEach {
                        if (it.id == msg.data.id) {
                            it.name = msg.data.name
                        }
                    } //更新内存中的NavName
                    initDeptNameNav()
                }
            }
        }
    }

    /**
     * Registers this fragment with EventBus so onReceiver is delivered.
     */
    override fun isRegisterEventBus(): Boolean = true

    override fun onCreateClientGroupSuccess() {}

    /**
     * At the root it returns false so the host handles back. Deeper, it pops one back-stack entry,
     * returning to the parent category's fragment.
     */
    override fun onBackPressedSupport(): Boolean {
        if (isRoot) {
            return false
        } else {
            activity!!.supportFragmentManager.popBackStack()
            return true
        }
    }

    /**
     * Reloading on every resume picks up clients and categories added or edited in the screens
     * opened above.
     */
    override fun onResume() {
        super.onResume()
        getClients()
        getCatalog()
    }
}
