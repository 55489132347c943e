package com.bravedex.management.view.process.template

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.mvp.model.ProcessTemplateModel

/**
 * 存为流程模板
 */
class NewProcessTemplateActivity : BaseActivity<Any,BasePresenter<Any>>(){

    companion object {

        fun navTo(activity: Activity, contract: Int) {
            val intent = Intent(activity, NewProcessTemplateActivity::class.java)
            intent.putExtra("contract", contract)
            activity.startActivity(intent)
        }
    }

    var param_contract: Int = 0
    var param_name = ""
    var param_summary = ""

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {


        setToolbarTitle("存为模板")

        val intent = getIntent()
        if (null != intent) {
            // A missing extra leaves the contract at 0.
            param_contract = intent.getIntExtra("contract", 0)
        }

        initOnClick()

    }

    private fun initOnClick() {
        val btnSubmit: Button = findViewById(R.id.btn_submit)
        btnSubmit.setOnClickListener {
            // Nothing is sent when validation fails. checkFrom has already shown the reason.
            if(checkFrom()) {
                var mProcessTemplateModel = ProcessTemplateModel()
                mProcessTemplateModel.saveContractAsTemplate(param_contract,param_name,param_summary, object : OnHttpSuccessListener() {
                    override fun onSuccess(tag: Any?, s: String) {
                        showToast("保存成功")

                        finish()
                    }
                })
            }
        }
    }

    /**
     * Reads the name first and stops with a toast if it is empty. Only then is the summary read.
     * An empty summary is accepted.
     */
    fun checkFrom():Boolean{
        val itemName: ItemViewGroup = findViewById(R.id.item_name)
        param_name = itemName.text
        if(isEmpty(param_name)){
            showToast("流程模板名称不能为空")
            return false
        }
        val etSummary: AppCompatEditText = findViewById(R.id.et_summary)
        param_summary = etSummary.text.toString()
        return true
    }

    override fun setLayID(): Int {
        return R.layout.activity_new_process_template
    }
}
