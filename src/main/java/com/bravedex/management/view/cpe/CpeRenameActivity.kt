package com.bravedex.management.view.cpe

import android.app.Activity
import android.content.Intent

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.model.CpeModel
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_cpe_rename.*

/**
 * describe: 修改设备名称
 *
 */
class CpeRenameActivity : BaseActivity<Any,BasePresenter<Any>>(){
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun setLayID(): Int = R.layout.activity_cpe_rename

    private var device_id = 0
    private var device_name:String=""

    companion object {
        fun navTo(activity: Activity, device_id:Int, device_name:String){
            var intent = Intent(activity, CpeRenameActivity::class.java)
            intent.putExtra("device_id", device_id)
            intent.putExtra("device_name", device_name)
            activity.startActivity(intent)
        }
    }

    override fun todo() {
        setToolbarTitle("设备名称")
        device_id = intent.getIntExtra("device_id",0)
        // getStringExtra gives null when the extra is missing, so the name falls back to an empty
        // string.
        device_name = intent.getStringExtra("device_name")?:""
        item_name.setRightText(device_name)
        btn_submit.setOnClickListener {
            var text = item_name.getText()
            // Empty input stops here with a toast, and no request is sent.
            if (isEmpty(text)){
                showToast("请输入设备名称")
                return@setOnClickListener
            }
            CpeModel().renameRouter(device_id,text,object : OnHttpSuccessListener(true) {
                override fun onSuccess(tag: Any?, data: String?) {
                    showToast("修改成功")
                    // The event carries the submitted text, so subscribers receive the new name
                    // itself.
                    EventBusUtils.post(EventMessage<String>(EventCode.REFRESH_CPE_NAME, text))
                    finish()
                }
            })
        }
    }
}
