/*
 * Shows one level of a vendor category tree, with a list of child categories above a list of the
 * vendors in the current category, both loaded from the presenter using the id of
 * mCurrentDepartment. The presenter delivers results through onShowGroups and onShowVendors, and
 * each replaces the rows of its adapter. Tapping a category pushes a new H_VendorFragment for it,
 * carrying the navigation path, and tapping a vendor opens VendorDetailsActivity. The bottom
 * buttons add vendors or add and edit categories, shown according to isRoot and AppAuthorityUtils.
 * Both lists are requested in onInitView and again in every onResume.
 */
package com.bravedex.management.view.organization.vendor

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.CustomerGroupAdapter
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ConstantEntity
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.entity.VendorEntity
import com.bravedex.management.mvp.contract.H_VendorsContract
import com.bravedex.management.mvp.presenter.H_VendorsPresenterImpl
import com.bravedex.management.utils.AppAuthorityUtils
import com.bravedex.management.view.organization.external.UpdateDepartmentActivity
import com.bravedex.management.view.organization.internal.H_BaseFragment
import com.norbemex.baselibrary.eventbus.EventMessage

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class H_VendorFragment : H_BaseFragment<H_VendorsContract.View, H_VendorsPresenterImpl>(),
        H_VendorsContract.View, View.OnClickListener {

    /**
     * Keeps the last non-null group list delivered by onShowGroups.
     */
    private var mDepartments: List<ConstantEntity>? = null
    private var nextParent = 0
    /**
     * Adapter for the child-category rows; it starts empty and is filled by onShowGroups.
     */
    val mClientGroupAdapter = CustomerGroupAdapter(mutableListOf())

    override fun initPresenter(): H_VendorsPresenterImpl {
        return H_VendorsPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.h_client_fragment_layout
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Adapter for the vendor rows of the current category, filled by onShowVendors.
     */
    private val vendorsAdapter = VendorsAdapter(R.layout.vendor_item_layout)

    override fun onInitView() {
        initOnClick()

        // The toolbar title follows the current category only when the host is H_VendorsActivity;
        // any other host keeps its own title.
        if (activity is H_VendorsActivity) {
            val mCurrentDepartment = mCurrentDepartment
            (activity as H_VendorsActivity).setToolbarTitle(mCurrentDepartment?.name)
        }
        val rv_dept = requireView().findViewById<RecyclerView>(R.id.rv_dept)
        rv_dept.layoutManager = LinearLayoutManager(activity)
        // With nested scrolling off, the list does not run its own nested scroll and moves with
        // its scrolling parent instead.
        rv_dept.isNestedScrollingEnabled = false
        rv_dept.adapter = mClientGroupAdapter

        val rv_dept_user = requireView().findViewById<RecyclerView>(R.id.rv_dept_user)
        rv_dept_user.layoutManager = LinearLayoutManager(activity)
        rv_dept_user.isNestedScrollingEnabled = false
        rv_dept_user.adapter = vendorsAdapter
        vendorsAdapter.setOnItemClickListener { adapter, view, position ->
            val item = vendorsAdapter.getItem(position)
            startActivity(Intent(activity, VendorDetailsActivity::class.java).apply {
                putExtra("bean", item)
            })
        }
        mClientGroupAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]

            // Only ConstantEntity rows navigate: their id and `val` become a DepartmentEntity, and
            // a child fragment for it is pushed with the current navigation path.
            if (item is ConstantEntity) {
                initDeptFragment(
                        DepartmentEntity(item.id, item.`val`),
                        mNavNameList
                )
            }
        }
        // Reading catalog runs its getter, which requests the groups; the Unit value itself is
        // discarded.
        catalog
        getVendors()
    }

    /**
     * No request is made while mCurrentDepartment is null; otherwise the vendors are requested for
     * its id, with -1 as the second argument.
     */
    private fun getVendors() {
        mCurrentDepartment?.let {
            presenter.getVendors(it.id, -1)
        }
    }

    /**
     * A getter with a side effect: every read asks the presenter for the groups of the current
     * category, and a read with no current category does nothing.
     */
    private val catalog: Unit
        private get() {
            mCurrentDepartment?.let {
                presenter.getGroups(it.id)
            }
        }

    /**
     * A null result is ignored, so the earlier rows stay on screen; a non-null list replaces them.
     */
    override fun onShowGroups(groups: MutableList<ConstantEntity>?) {
        if (groups != null) {
            mDepartments = groups
            mClientGroupAdapter.setNewInstance(groups)
        }
    }

    override fun onShowVendors(data: MutableList<VendorEntity>?) {
        if (data != null) {
            vendorsAdapter.setNewInstance(data)
        }
        // The empty view is set on every result, and the adapter shows it only while its data is
        // empty, so a null result keeps the earlier rows instead.
        vendorsAdapter.setEmptyView(getEmptyView())
    }

    /**
     * Returns early when the fragment is detached; otherwise it hands the new fragment, a fresh
     * empty Bundle, the tapped category and the path to startDeptFragment.
     */
    private fun initDeptFragment(dept: DepartmentEntity, mNavNameList: MutableList<DepartmentEntity>) {
        val deptFragment = H_VendorFragment()

        if (activity == null) return

        val args = Bundle()

        startDeptFragment(deptFragment, args, dept, mNavNameList)
    }


    private fun initOnClick() {
        requireView().findViewById<TextView>(R.id.addMember).text = "添加分包商"
        requireView().findViewById<TextView>(R.id.addDepartment).text = "添加分类"
        // Only non-root levels get the edit-category button, since the root level is not a
        // category to edit.
        if (!isRoot) {
            requireView().findViewById<TextView>(R.id.setupDepartment).text = "修改分类"
            requireView().findViewById<TextView>(R.id.setupDepartment).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setupDepartment).visibility = View.GONE
        }
        // Without external-organization authority the whole bottom action bar is hidden, along
        // with its three buttons.
        if (AppAuthorityUtils.canExternalOrganizationAuthority())
            requireView().findViewById<LinearLayout>(R.id.li_bottom_operate_layout).visibility = View.VISIBLE
        else requireView().findViewById<LinearLayout>(R.id.li_bottom_operate_layout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.addMember).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.addDepartment).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.setupDepartment).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            // Both category buttons force activity and mCurrentDepartment non-null with !!; this
            // one passes false where addDepartment passes true.
            R.id.setupDepartment -> UpdateDepartmentActivity.navToEdit(
                    activity!!, "修改分类", false, mCurrentDepartment!!, 37,
                    0
            )
            R.id.addMember -> {
                val department: DepartmentEntity? = mCurrentDepartment
                // When there is no current category, the tap does nothing.
                if (department != null) {
                    // Opens the "/App/newVendors" route with type 1 and the current category, as
                    // an INameEntity, under "catalog".
                    ARouter.getInstance().build("/App/newVendors")
                            .withInt("type", 1)
                            .withSerializable(
                                    "catalog", INameEntity(
                                    id = department.id,
                                    name = department.name
                            )
                            ).navigation()
                }
            }

            R.id.addDepartment -> UpdateDepartmentActivity.navToEdit(
                    activity!!, "新建分类", true, mCurrentDepartment!!,
                    37, 0
            )
        }
    }

    /**
     * This receives rename events on the main thread. It acts only when the code is EventCode.REFRESH_DEPARTMENT_NAME and
     * the event carries a group id equal to the current one. It then renames every matching entry
     * in the navigation path and redraws it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<INameEntity>) {
        if (mCurrentDepartment == null) return

        if (msg.code == EventCode.REFRESH_DEPARTMENT_NAME) {
            msg.data?.apply {
                mCurrentDepartment!!.apply {
                    if (this.id == msg.data!!.id) {
                        mNavNameList.forEach {
                            if (it.id == msg.data!!.id) {
                                it.name = msg.data!!.name

                            }

                        }
                        initDeptNameNav()
                    }
                }

            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Both lists are requested again on every resume, so changes made on the add and edit
        // screens appear on return.
        catalog
        getVendors()
    }

    override fun onBackPressedSupport(): Boolean {
        // At the root this returns false so that the host handles back; deeper levels pop
        // themselves off the back stack and consume the event.
        if (isRoot) {
            return false
        }
        activity!!.supportFragmentManager.popBackStack()
        return true
    }

}
