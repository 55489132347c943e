package management.lxgdgj.com.xmcamera.act

import android.app.Activity
import android.content.Intent
import android.widget.Switch

import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

import management.lxgdgj.com.xmcamera.FunSupport
import management.lxgdgj.com.xmcamera.R
import management.lxgdgj.com.xmcamera.models.FunDevice

//摄像机设置界面
class XmCameraSetConfigActivity : BaseActivity<Any, BasePresenter<Any>>() {

    companion object {
        fun navTo(activity: Activity, camera: FunDevice) {
            val intent = Intent(activity, XmCameraSetConfigActivity::class.java)
            intent.putExtra("Camera", camera)
            activity.startActivity(intent)
        }
    }

    private var mFunDevice: FunDevice? = null
    override fun setLayID(): Int {
        return R.layout.activity_xm_camera_set_config
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("设置")
        (intent.getSerializableExtra("Camera") as? FunDevice)?.let {
            mFunDevice = it
            initView()
            initOnClick()

        }

    }

    private fun initOnClick() {
        // The listener ignores its isChecked argument; changeConfig reads the switch state again
        // itself.
        findViewById<Switch>(R.id.sw_alarm_system).setOnCheckedChangeListener { buttonView, isChecked ->
            changeConfig()

        }
    }

    private fun changeConfig() {
        val device = mFunDevice ?: return
        val isChecked = findViewById<Switch>(R.id.sw_alarm_system).isChecked
        if (isChecked) { // 打开设备警报
            FunSupport.getInstance().mpsLinkDevice(device)
        } else {
            FunSupport.getInstance().mpsUnLinkDevice(device.devSn)
        }

    }


    private fun initView() {

    }

    private fun renameCamera() {

    }

    private fun unBindCamera() {

    }
}
