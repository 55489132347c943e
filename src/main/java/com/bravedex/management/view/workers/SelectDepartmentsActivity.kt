/*
 * Department picker that loads departments through DepartmentModel, lists them and returns the
 * tapped one to its caller. The list appears only after getDepartments reports success, and a tap
 * sets result IntentConstant.CHECKDEPARTMENT_RESULTCODE with the entity under "bean" and closes
 * the screen.
 */
package com.bravedex.management.view.workers

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.model.DepartmentModel

import kotlinx.android.synthetic.main.common_rv2.*

class SelectDepartmentsActivity : BaseActivity<Any, BasePresenter<Any>>() {
    val mModel = DepartmentModel()
    private val departmentsAdapter = DepartmentsAdapter(R.layout.textview_common_layout)
    override fun setLayID() = R.layout.common_rv2

    override fun initPresenter() = BasePresenter<Any>()

    override fun todo() {
        setToolbarTitle("选择部门")
        // Without the extra, type is 0; step one passes 2.
        val type = intent.getIntExtra("type", 0)
        mModel.getDepartments(1, type, object : OnHttpEntitysListener<DepartmentEntity>() {
            override fun onSucceed(tag: Any?, list: List<DepartmentEntity>) {
                // The received list is passed on as a MutableList and handed straight to the
                // adapter, so the adapter works on that same list.
                showDepartments(list as MutableList<DepartmentEntity>)
            }
        })
    }

    fun showDepartments(list: MutableList<DepartmentEntity>) {
        rv_common.layoutManager = LinearLayoutManager(this)
        rv_common.adapter = departmentsAdapter
        departmentsAdapter.setNewInstance(list)
        // The caller recognises this result by its result code, so the code and the "bean" key
        // must stay in step with AddWorkerSetp1Activity.onActivityResult.
        departmentsAdapter.setOnItemClickListener { adapter, view, position ->
            val data = (adapter.data[position] as DepartmentEntity)
            val intent = Intent()
            intent.putExtra("bean", data)
            setResult(IntentConstant.CHECKDEPARTMENT_RESULTCODE, intent)
            finish()
        }
    }
}
