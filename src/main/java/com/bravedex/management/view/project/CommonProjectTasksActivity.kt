/*
 * Shows the tasks of the contract whose id arrives in the "id" extra. `ContractModel` fetches
 * them, and the success callback passes the list to `showData`, which attaches the adapter and
 * fills it. Choosing a row is handled by the adapter, which hands the task back to the caller.
 */
package com.bravedex.management.view.project

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.model.ContractModel

class CommonProjectTasksActivity : BaseActivity<Any, BasePresenter<Any>>() {

    var contract: Int? = null
    var model: ContractModel? = null

    /**
     * The adapter receives this activity so a row click can set the result and close it.
     */
    internal var departmentAdapter: BaseQuickAdapter<TaskEntity, BaseViewHolder> =
        CommonProjectTasksDepartmentAdapter(this, R.layout.textview_common_layout, java.util.ArrayList<TaskEntity>())

    override fun setLayID(): Int {
        return R.layout.common_rv2
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.task_list))
        // -1 marks a missing extra; the method then returns without creating the model, so no
        // request is made and no adapter is attached.
        contract = intent.getIntExtra("id", -1)
        if (contract==-1){
            return
        }
        model = ContractModel()
        // Only success is handled here; whatever a failed request does is left to the listener's
        // base class.
        model!!.getContractsMyTasks(contract!!, object : OnHttpEntitysListener<TaskEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<TaskEntity>) {
                showData(list)
            }
        })
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    fun showData(data: MutableList<TaskEntity>) {

        // Both lookups return the same `rv_common` view; the layout manager and adapter are set on
        // every call.
        val rv_list = findViewById<RecyclerView>(R.id.rv_common)
        rv_list!!.layoutManager = LinearLayoutManager(this)
        val rv = findViewById<RecyclerView>(R.id.rv_common)
        rv!!.adapter = departmentAdapter
        // Replaces any earlier data, and the empty view covers an empty task list.
        departmentAdapter.setNewInstance(data)
        departmentAdapter.setEmptyView(getEmptyView())
    }

}
