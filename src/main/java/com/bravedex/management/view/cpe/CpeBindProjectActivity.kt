package com.bravedex.management.view.cpe

import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.CpeEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.model.CpeModel
import com.bravedex.management.view.select.SelectContractActivity
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_cpe_bind_shop.*

/**
 * describe: 选择设备绑定项目
 *
 */
class CpeBindProjectActivity : BaseActivity<Any,BasePresenter<Any>>(){

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun setLayID(): Int = R.layout.activity_cpe_bind_shop
    // Filled from the "Router" extra by the companion injector class; if it stays null, initView
    // leaves the rows blank and bindCpe does nothing.
    @Autowired(name = "Router")
    @JvmField
    var mCpeEntity :CpeEntity?=null

    override fun todo() {
        setToolbarTitle("绑定项目")
        initView()
        initOnClick()
    }

    // Id of the chosen project; 0 means nothing has been chosen yet, and bindCpe refuses to send
    // in that case.
    var param_project: Int=0

    private fun initView(){
        mCpeEntity?.let {
            item_cpe_name.setRightText(it.name)
            item_cpe_seq.setRightText(it.seq)
            item_sim_seq.setRightText(it.sim)
        }
    }
    private fun initOnClick(){
        item_project.setOnClickListener {
            var intent = Intent(this, SelectContractActivity::class.java)
            // Request code 1401 must match the check in onActivityResult, or the picked project is
            // ignored.
            startActivityForResult(intent,1401)
        }
        btn_define.setOnClickListener {
            bindCpe()
        }
    }

    private fun bindCpe() {
        // Without a device there is no seq to bind, so return silently.
        mCpeEntity ?: return
        if (param_project==0){
            showToast("请选择项目")
            return
        }
        CpeModel().bindRouter(mCpeEntity?.seq?:"",param_project,object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                showToast("绑定成功")
                // On success, subscribers to BIND_CPE_SUCCESS are notified before this screen
                // finishes.
                EventBusUtils.post(EventMessage<String>(EventCode.BIND_CPE_SUCCESS))
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            if (requestCode==1401){
                // Only result code 1402 with a ProjectEntity under "bean" updates the choice; a
                // null intent, another code or another extra type keeps the earlier project.
                if (resultCode==1402){
                    var projectInfo=it.getSerializableExtra("bean")
                    (projectInfo as? ProjectEntity)?.let {
                        item_project.setRightText(it.name)
                        param_project=it.id
                    }
                }
            }
        }
    }
}
