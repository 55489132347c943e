package com.bravedex.management.view.project

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.AcceptanceReportEntity
import com.bravedex.management.mvp.contract.UpdateTaskAcceptanceReportContract
import com.bravedex.management.mvp.presenter.UpdateTaskAcceptanceReportPresenterImpl

class UpdateTaskAcceptanceReportActivity : BaseActivity<UpdateTaskAcceptanceReportContract.View, UpdateTaskAcceptanceReportPresenterImpl>(), UpdateTaskAcceptanceReportContract.View, View.OnClickListener {

    var entity: AcceptanceReportEntity? = null

    override fun onUpdateSuccess() {
    }

    //业务逻辑执行引用
    override fun todo() {
        // A missing extra leaves entity null, so initView() fills nothing and attaches no click
        // listeners.
        entity = intent.getSerializableExtra("bean") as AcceptanceReportEntity?
        initView()
    }

    private fun initView() {
        entity?.run {
            findViewById<ItemViewGroup>(R.id.name).setRightText(name)
            findViewById<ItemViewGroup>(R.id.tv_project).setRightText(contractName)
            findViewById<ItemViewGroup>(R.id.process).setRightText(processName)
            findViewById<ItemViewGroup>(R.id.task).setRightText(taskName)
            findViewById<ItemViewGroup>(R.id.acceptanceLocation).setRightText(acceptPlace)
            // Only status 1 shows the qualified text; any other value, including 0 or negative,
            // shows the failed text.
            findViewById<ItemViewGroup>(R.id.result).setRightText(if (status==1) getString(R.string.qualified)else getString(R.string.failed))
            findViewById<EditText>(R.id.summary).setText(summary)
            // Called inside run, so the listeners exist only when entity is non-null, which is
            // what makes the entity!! in onClick hold.
            initOnClik()
        }
    }

    private fun initOnClik() {
        findViewById<ItemViewGroup>(R.id.process).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.task).setOnClickListener(this)
        findViewById<EditText>(R.id.summary).setOnClickListener(this)
        findViewById<TextView>(R.id.submit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v ?: return
        when(v.id){
            R.id.task -> {
                val intent = Intent(this, CommonSelectActivity::class.java)
                // The report id is sent under the key "contract", with type 1 and request code 0.
                intent.putExtra("contract", entity!!.id)
                intent.putExtra("type", 1)
                startActivityForResult(intent, 0)
            }
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_new_task_acceptance_report
    }

    override fun initPresenter(): UpdateTaskAcceptanceReportPresenterImpl {
        return UpdateTaskAcceptanceReportPresenterImpl()
    }

}
