/*
 * Lets the user type or scan a device seq, then accepts (registers) or binds a camera or CPE on
 * the server, with `pageType` choosing which. `pageType` and `projectId` come from the launching
 * intent through the companion `ARouter` injector class. The toolbar QR icon opens the scanner
 * route with request code 1473, and `onActivityResult` writes the scanned string into the seq
 * field. The confirm button sends the seq to one of four request methods. On success, each method
 * shows a toast, posts a list-refresh event and finishes the activity.
 */
package com.bravedex.management.view.camera

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.model.CameraModel
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.mvp.model.CpeModel
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

class DeviceSeqOperateActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Selects one of the four companion constants. When it stays 0, `initView` returns early, so
     * the page gets no title, no QR icon handler and no confirm handler.
     */
    @JvmField
    var pageType: Int = 0
    /**
     * Only the two bind methods use this. If it is 0, they return silently with no request and no
     * toast.
     */
    @JvmField
    var projectId: Int = 0

    /**
     * Allowed nonzero values of `pageType`. Any other value passes the empty-seq check on confirm
     * but matches no branch, so nothing is sent.
     */
    companion object {
        const val ACCEPT_CAMERA: Int = 0x01
        const val ACCEPT_CPE: Int = 0x02
        const val BIND_CAMERA: Int = 0x03
        const val BIND_CPE: Int = 0x04
    }

    override fun setLayID() = R.layout.activity_device_seq_operate

    override fun initPresenter() = BasePresenter<Any>()

    override fun todo() {
        initView()
    }

    private fun initView() {
        if (pageType == 0) return
        when (pageType) {
            ACCEPT_CAMERA -> {
                setToolbarTitle("注册摄像头")
            }
            BIND_CAMERA -> {
                setToolbarTitle("绑定摄像头")
            }
            ACCEPT_CPE -> {
                setToolbarTitle("注册CPE")
            }
            BIND_CPE -> {
                setToolbarTitle("绑定CPE")
            }
        }

        // The safe call skips the QR setup if the layout has no `toolbar_right_iv` view.
        findViewById<ImageView>(R.id.toolbar_right_iv)?.apply {
            this.setImageResource(R.drawable.icon_qr_code)
            this.setOnClickListener {
                // 1473 is the request code that `onActivityResult` checks before it reads the scan
                // result, so the two values must stay equal.
                ARouter.getInstance().build("/App/QrCode").navigation(this@DeviceSeqOperateActivity,1473)
            }
        }

        findViewById<Button>(R.id.btn_define).setOnClickListener {
            val seq = findViewById<ItemViewGroup>(R.id.item_seq).text
            // An empty seq stops here with a prompt, before any request is built.
            if (isEmpty(seq)) {
                showToast("请输入seq或者扫一扫")
                return@setOnClickListener
            }
            when (pageType) {
                ACCEPT_CAMERA -> {
                    acceptCamera(seq)
                }
                ACCEPT_CPE -> {
                    acceptCpe(seq)
                }
                BIND_CAMERA -> {
                    bindCamera(seq)
                }
                BIND_CPE -> {
                    bindCpe(seq)
                }
            }
        }
    }

    private fun bindCamera(seq:String) {
        // A bind needs a project, so a missing `projectId` ends the call with no feedback to the
        // user.
        if (projectId == 0) return;
        CameraModel().bindContract(seq, projectId, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                showToast("绑定成功")
                // Camera results post event EventCode.REFRESH_CAMERA_LIST and CPE results post EventCode.REFRESH_CPE_LIST, so each listener
                // learns which device list changed.
                EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_CAMERA_LIST))
                finish()
            }
        })
    }

    private fun bindCpe(seq: String) {
        if (projectId == 0) return
        CpeModel().bindRouter(seq, projectId, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, body: String) {
                showToast("绑定成功")
                EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_CPE_LIST))
                finish()
            }

        })
    }

    /**
     * Accept calls take only the seq and do not use `projectId`, unlike the bind calls.
     */
    private fun acceptCamera(uuid: String) {
        CameraModel().acceptCamera(uuid, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                showToast("签收成功")
                EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_CAMERA_LIST))
                finish()
            }
        })
    }

    private fun acceptCpe(seq: String) {
        CpeModel().acceptRouter(seq, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, body: String) {
                showToast("签收成功")
                EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_CPE_LIST))
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other request codes, or with no intent, are ignored. A cancelled scan is
        // not `RESULT_OK`, so the field keeps its old text.
        if(data != null && requestCode == 1473){
            if (resultCode == Activity.RESULT_OK){
                val result = data.getStringExtra("result_string")
                findViewById<ItemViewGroup>(R.id.item_seq).setRightText(result)
            }
        }
    }
}
