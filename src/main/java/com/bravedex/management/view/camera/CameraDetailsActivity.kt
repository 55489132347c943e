/*
 * Shows one camera's details, loaded by cameraId through CameraModel.getCamera, and offers a
 * toolbar menu to the camera's owner. Each successful load goes through updateView, which caches
 * the entity in mCurrentCamera, fills the text views and then rebuilds the toolbar button. As a
 * result, the owner check and the rename action use the most recently loaded camera. Rename opens
 * CameraRenameActivity. The page also listens on the event bus: it reloads when a rename event
 * arrives and closes when a bind succeeds elsewhere.
 */
package com.bravedex.management.view.camera

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.CameraEntity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.model.CameraModel
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.pop.CommonPopupMenu
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.DotView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import management.lxgdgj.com.xmcamera.act.CameraRenameActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CameraDetailsActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Set from the "CameraId" extra by the ARouter injector; stays 0 if the extra is missing.
     */
    @JvmField
    var cameraId: Int = 0
    /**
     * Latest camera returned by getCamera; null until the first load succeeds, so renameCamera
     * does nothing before then.
     */
    private var mCurrentCamera: CameraEntity? = null
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("设备详情")
        getCamera()
    }

    private fun getCamera() {
        CameraModel().getCamera(cameraId, "", object : OnHttpEntityListener<CameraEntity>() {
            override fun onSucceed(tag: Any?, bean: CameraEntity) {
                updateView(bean)
            }
        })
    }

    private fun updateView(bean: CameraEntity) {
        mCurrentCamera = bean
        findViewById<TextView>(R.id.tv_name).setText(bean.name)
        findViewById<TextView>(R.id.tv_device_vendor).setText("Vendorix")
        findViewById<TextView>(R.id.tv_uuid).setText(bean.uuid)
        // Looks the numeric status up in XConstant.CAMERA_STATUS; a status with no entry leaves
        // the status text and dot color as laid out.
        val entity = XConstant.CAMERA_STATUS[bean.status]
        entity?.let {
            findViewById<TextView>(R.id.tv_bind_status).setText(it.text)
            findViewById<DotView>(R.id.tv_status_color).setBackgroundColor(ContextCompat.getColor(this, it.bgcolor))
        }
        // Any positive shop value counts as bound: shop 12 shows "是", while 0 or a negative value
        // shows "否".
        findViewById<TextView>(R.id.tv_bind_project).setText(if (bean.shop > 0) "是" else "否")
        findViewById<TextView>(R.id.tv_project).setText(bean.targetName)
        findViewById<TextView>(R.id.tv_verify_time).setText(DateUtil.formatToYMD(bean.accDate))
        //右侧更多按钮
        initRightView()
    }

    private fun initRightView() {
        val view = findViewById<ImageView>(R.id.toolbar_right_iv)
        view?.let {
            it.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_svg_more))
            it.setOnClickListener {
                showPopupMenu(it)
            }
        }
        // Without a loaded camera, the owner id passed is -1. For the owner, the button is made
        // visible only for statuses 3, 5 or 6, and any other status leaves its visibility as it
        // was. For anyone else, it is always hidden.
        if (UserUtils.getInstance().compareOwner(mCurrentCamera?.owner ?: -1)) {
            mCurrentCamera?.let {
                if (it.status == 3 || it.status == 5 || it.status == 6) {
                    view?.let {
                        it.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            view?.let {
                it.visibility = View.GONE
            }
        }

    }

    /**
     * 右侧更多按钮弹出弹窗
     */
    private fun showPopupMenu(view: View) {
        val menu = CommonPopupMenu(this)
        val list = ArrayList<FunctionItem>()
        //重命名 操作
        list.add(
                FunctionItem(
                        R.drawable.icon_pop_rename,
                        "重命名",
                        109
                )
        )
        menu.addMenu(list)
        menu.show(view)
        // Item types map back to actions; type 109 matches the rename entry built above.
        menu.setOnItemClickListener(object : CommonPopupMenu.OnItemListener {
            override fun onClick(item: FunctionItem) {
                when (item.type) {
                    //重命名
                    109 -> renameCamera()
                    //删除
                    2 -> deleteCamera()
                }
            }
        })
    }

    private fun renameCamera() {
        mCurrentCamera?.let {
            CameraRenameActivity.navTo(this, it.id, it.name)
        }
    }

    private fun deleteCamera() {
        // An unset cameraId of 0 returns before any dialog is shown.
        if (cameraId == 0) {
            return
        }
        DialogUtils.getInstance().showWarningDialog(this, "报废提示", "提示：点击确定后设备将从系统永久删除，是否确认将设备报废？", object : MyDialogOnClickListener() {
            override fun onConfirm() {
                super.onConfirm()
                // The cancel request is sent only after the user confirms the warning dialog; on
                // success, the page closes and the list is told to reload.
                CameraModel().cancelCamera(cameraId, object : OnHttpSuccessListener(true) {
                    override fun onSuccess(tag: Any?, data: String) {
                        showToast("操作成功")
                        finish()
                        // Event EventCode.REFRESH_CAMERA_LIST tells the camera list to reload from the first page.
                        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_CAMERA_LIST))
                    }
                })
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // A rename event re-fetches this camera so the shown name and menu state update; a bind
        // success closes this page.
        when (msg.code) {
            //重命名成功
            EventCode.REFRESH_CAMARA_NAME -> getCamera()
            // 绑定
            EventCode.BIND_CAMERA_SUCCESS -> finish()
        }
    }

    override fun setLayID() = R.layout.activity_camera_details

    override fun isRegisterEventBus() = true
}
