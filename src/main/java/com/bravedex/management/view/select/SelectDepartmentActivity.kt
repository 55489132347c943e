package com.bravedex.management.view.select

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.model.DepartmentModel

class SelectDepartmentActivity : BaseActivity<Any, BasePresenter<Any>>() {
    private var mRv: RecyclerView? = null
    var model: DepartmentModel? = null
    private val mDepartmentAdapter = ActivityDepartmentAdapter(
        R.layout.child_department_layout,
        java.util.ArrayList<DepartmentEntity>()
    )

    override fun setLayID(): Int {
        return R.layout.common_rv2
    }

    override fun todo() {
        initView()
        getDepartments()
    }

    private fun getDepartments(): Unit? {
        if (model == null) model = initModel()
        // The two 1 arguments are passed as they stand; SelectDepartmentFragment calls the same
        // method with a department's id and type.
        return model?.getDepartments(1, 1, object : OnHttpEntitysListener<DepartmentEntity>() {

            override fun onSucceed(tag: Any?, list: MutableList<DepartmentEntity>) {
                showDepartments(list)
            }
        })
    }

    fun showDepartments(list: MutableList<DepartmentEntity>?) {
        // A null list leaves the adapter and its click listener untouched.
        if (list == null) return
        // The adapter takes the given list as its data. An empty list then shows the empty view
        // set on the next line.
        mDepartmentAdapter.setNewInstance(list)
        mDepartmentAdapter.setEmptyView(getEmptyView())
        // The listener is set again on every call. The last one set wins, so repeated loads do not
        // stack toasts.
        mDepartmentAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as DepartmentEntity
            ToastUtils.showShort(bean.name)
        }
    }

    private fun initModel(): DepartmentModel {
        return DepartmentModel()
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter<Any>()
    }


    fun initView() {
        mRv = findViewById<View>(R.id.commonRv) as RecyclerView
        mRv?.layoutManager = LinearLayoutManager(this)
        mRv?.adapter = mDepartmentAdapter
    }
}
