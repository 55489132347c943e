package com.bravedex.management.view.workers

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.mvp.contract.WorkerTypesContract
import com.bravedex.management.mvp.presenter.WorkerTypesPresenterImpl
import com.norbemex.baselibrary.bean.CheckKvBean

class WorkTypeActivity : BaseActivity<WorkerTypesContract.View, WorkerTypesPresenterImpl>(), WorkerTypesContract.View {
    override fun initPresenter(): WorkerTypesPresenterImpl {
        return WorkerTypesPresenterImpl()
    }

    /**
     * The types arrive later through `onShowWorkerTypes` into `typeAdapter`, which is a field
     * created when the activity object is built, so it already exists before the presenter
     * answers.
     */
    override fun todo() {
        setToolbarTitle(getString(R.string.please_select_a_job_type))
        presenter.getWorkerTypes()
        findViewById<RecyclerView>(R.id.rv_role).apply {
            layoutManager = LinearLayoutManager(this@WorkTypeActivity)
            adapter = typeAdapter
        }
        typeAdapter.setOnItemClickListener{ _, _, position ->
            result(position)
        }
    }

    private fun result(position: Int) {
        if (typeAdapter != null) {
            // The position comes from the row that was tapped, so tapping the third row returns
            // `data[2]`.
            val bean = typeAdapter.data[position]
            val intent = Intent()
            // The caller reads the chosen bean from the "data" extra, and the result code must be
            // 1512.
            intent.putExtra("data", bean)
            setResult(1512, intent)
            finish()
        }
        finish()
    }

    /**
     * `setNewInstance` replaces the adapter's list with this one rather than appending to it, so
     * each reload shows only the latest types.
     */
    override fun onShowWorkerTypes(list: MutableList<CheckKvBean>) {
        typeAdapter.setNewInstance(list)
    }

    override fun setLayID(): Int {
        return R.layout.activity_editions
    }

    var typeAdapter: BaseQuickAdapter<CheckKvBean, BaseViewHolder> = object : BaseQuickAdapter<CheckKvBean, BaseViewHolder>(R.layout.child_tv_check_one_layout, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: CheckKvBean) {
            helper.setText(R.id.tv_name, item.name)
            println("测试:====================="+item.name+"====="+item.id)
            // Hides the divider under the last row only, so with 4 items it is hidden at
            // `layoutPosition` 3.
            if (helper.layoutPosition == data.size - 1) {
                helper.setVisible(R.id.dividingLine, false)
            }
            val checkBox = helper.getView<CheckBox>(R.id.check_box)
            checkBox.isChecked = item.ischeck
            checkBox.visibility = View.GONE
            // The listener writes the state back into the bean, so a returned bean carries the
            // latest checked value.
            checkBox.setOnCheckedChangeListener{ _, isChecked ->
                item.ischeck = isChecked//这里一定要赋值,不然无法获取最新的选中数据
            }
        }
    }

    internal var list: List<CheckKvBean> = ArrayList()

}
