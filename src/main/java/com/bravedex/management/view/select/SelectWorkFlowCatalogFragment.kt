/*
 * Shows one level of workflow catalog entries and lets the user either pick an entry or go down
 * into its children. onInitView binds constantAdapter to the RecyclerView, installs both click
 * listeners and starts getConstants, which fetches the entries under the base fragment's current
 * department. Tapping a row's tv_next_level opens a new instance of this fragment for that entry
 * through startDeptFragment, which also receives the navigation name list. Tapping the row itself
 * ends the host activity with the chosen ConstantEntity2.
 */
package com.bravedex.management.view.select

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ConstantEntity2
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.model.ConstantModel
import com.bravedex.management.view.organization.internal.H_BaseFragment
import java.util.ArrayList
import com.bravedex.management.common.constants.IntentConstant

class SelectWorkFlowCatalogFragment : H_BaseFragment<Any, BasePresenter<Any>>() {

    /**
     * Id of the parent entry from the "Parent" argument; getInt gives 0 when the argument is
     * absent, as on the root level.
     */
    private var mParent = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParent = it.getInt("Parent")
        }
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter<Any>()
    }

    override fun onInitView() {
        val recyclerView = requireView().findViewById(R.id.rv_dept) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Nested scrolling is turned off, so the list does not take part in a parent's nested
        // scroll.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = constantAdapter

        // A row tap picks the catalog entry and finishes the host with result code IntentConstant.CHECK_CONSTANT_RESULT_CODE and the
        // entry under "Const".
        constantAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = constantAdapter.getItem(position)
            entity?.let {
                val intent = Intent()
                // This putExtra overload compiles only if ConstantEntity2 is Parcelable or
                // Serializable.
                intent.putExtra("Const", it)
                getHostAct()?.setResult(IntentConstant.CHECK_CONSTANT_RESULT_CODE, intent)
                getHostAct()?.finish()
            }
        }

        constantAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = constantAdapter.data[position]
            item?.let {
                // The entry's id and val become a DepartmentEntity, the same type the root 分类 node
                // is built from.
                val departmentEntity = DepartmentEntity(it.id, it.`val`)
                initDeptFragment(departmentEntity, mNavNameList)
            }
        }
        getConstants()
    }


    /**
     * The adapter is built when the fragment is constructed, with an empty ArrayList, and attached
     * later in onInitView.
     */
    private val constantAdapter =
        object : BaseQuickAdapter<ConstantEntity2, BaseViewHolder>(R.layout.child_department_layout2, ArrayList<ConstantEntity2>()) {
            override fun convert(helper: BaseViewHolder, item: ConstantEntity2) {
                helper.setText(R.id.tv_department_name, item.`val`)

                // Hides the divider under the last row; e.g. with 4 entries, only the row at
                // layoutPosition 3 loses it.
                if (helper.layoutPosition == data.size - 1) {
                    helper.setVisible(R.id.dividingLine, false)
                }
            }
        }.apply {
            // Registering tv_next_level sends its taps to the child click listener rather than the
            // row listener, keeping "descend" apart from "pick".
            addChildClickViewIds(R.id.tv_next_level)
        }

    //获取下级分类
    private fun getConstants() {
        // Does nothing when the base fragment has no current department; otherwise it requests the
        // group under that department's id.
        mCurrentDepartment?.let {
            ConstantModel().getGroup(it.id, 41, object : OnHttpEntitysListener<ConstantEntity2>() {
                override fun onSucceed(tag: Any?, entitys: MutableList<ConstantEntity2>) {
                    // The response can arrive after the view is destroyed; returning when view is
                    // null keeps the adapter untouched then.
                    view ?: return
                    constantAdapter.setNewInstance(entitys)
                    constantAdapter.setEmptyView(getEmptyView())
                }
            })
        }
    }

    private fun initDeptFragment(departmentBean: DepartmentEntity, mNavNameList: MutableList<DepartmentEntity>) {
        val deptFragment = SelectWorkFlowCatalogFragment()
        val bundle = Bundle()
        // The chosen entry's id becomes the next fragment's "Parent", which its onCreate reads
        // into mParent.
        bundle.putInt("Parent",departmentBean.id)
        startDeptFragment(deptFragment, bundle, departmentBean, mNavNameList)
    }

    override fun setLayID(): Int {
        return R.layout.select_region_fragment_layout
    }
}
