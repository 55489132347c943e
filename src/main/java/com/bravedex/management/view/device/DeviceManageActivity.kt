package com.bravedex.management.view.device

import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.utils.AppUiUtils

/**
 ** 设备管理
 */
class DeviceManageActivity :BaseActivity<Any, BasePresenter<Any>>(){
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("设备管理")
        AppUiUtils.setLeftBgColor(this, findViewById<TextView>(R.id.item_camera), R.color.color_1bcbb3, R.color.color_15afa1)
        AppUiUtils.setLeftBgColor(this, findViewById<TextView>(R.id.item_cpe), R.color.color_ffb126, R.color.color_ffc613)
        AppUiUtils.setLeftBgColor(this, findViewById<TextView>(R.id.item_bill_management), R.color.color_4099ff, R.color.color_4088db)
        initOnClick()
    }
    
    /**
     * Each path string must match the route declared by the target screen, or the navigation has
     * nothing to open.
     */
    private fun initOnClick(){
        findViewById<TextView>(R.id.item_camera).setOnClickListener {
            ARouter.getInstance().build("/App/CameraList").navigation()
        }
        findViewById<TextView>(R.id.item_cpe).setOnClickListener {
            ARouter.getInstance().build("/App/CpeList").navigation()
        }
        findViewById<TextView>(R.id.item_bill_management).setOnClickListener {
            ARouter.getInstance().build("/App/DeviceBillManagement").navigation()
        }
    }
    
    override fun setLayID(): Int = R.layout.activity_device_manage
}
