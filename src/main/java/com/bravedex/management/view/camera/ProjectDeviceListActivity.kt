/*
 * Shows the cameras and CPE devices attached to one project and lets the user open or add them.
 * mProject and param_order_status are filled from the launching intent by the ARouter injector in
 * this package. initView wires the list, pull-to-refresh, the add button and item clicks, then
 * issues the first load. Every load goes through getCameras, which replaces the whole adapter list
 * with the server response. Pull-down, load-more and the listed EventBus codes all trigger it.
 */
package com.bravedex.management.view.camera

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.CameraEntity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.model.CameraModel
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.helper.ProjectOperateHelper
import com.bravedex.management.shop.adapter.CameraAdapter
import com.norbemex.baselibrary.eventbus.EventMessage
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.helper.OrderHelper
import com.bravedex.management.view.dialog.DialogMenuFragment
import kotlinx.android.synthetic.main.activity_project_device_list.*
import management.lxgdgj.com.xmcamera.act.XmCameraActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class ProjectDeviceListActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Filled from the "Project" intent extra; when null, no list request is sent and the add menu
     * items do nothing.
     */
    @JvmField
    var mProject: ProjectEntity? = null

    /**
     * Keeps 999 unless the intent carries "OrderStatus"; checked with OrderHelper.isPauseOrder
     * before the add menu opens.
     */
    @JvmField
    var param_order_status = 999  //订单状态

    private var param_offset = 0
    private var camerasAdapter: CameraAdapter = CameraAdapter(ArrayList(), false)

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_project_device_list
    }

    override fun todo() {
        setToolbarTitle("设备管理")
        initView()

    }

    private fun initView() {
        rv_camera.adapter = camerasAdapter

        refreshLayout.setOnRefreshListener {
            param_offset = 0
            getCameras()
        }
        // Load-more sends the same request as a refresh, so its result also replaces the current
        // list.
        refreshLayout.setOnLoadMoreListener {
            getCameras()
        }
        getCameras()

        // With no project, owner and status fall back to 0; a failed check only hides the button.
        if (!ProjectOperateHelper.isCanOperate(mProject?.owner ?: 0, mProject?.status ?: 0)) {
            fab_scan_code.visibility = View.GONE
        }
        fab_scan_code.setOnClickListener {
            // A paused or cancelled order blocks adding devices with a toast before any menu is
            // built.
            if (OrderHelper.isPauseOrder(param_order_status)) {
                showToast("该项目/订单已暂停/已取消，不能操作！")
                return@setOnClickListener
            }
            val functions: MutableList<FunctionItem> = ArrayList()
            // The type codes 125 and 126 given here are the ones matched in onClick below to pick
            // the camera or CPE route.
            functions.add(FunctionItem(R.drawable.icon_menu_type_camera, "摄像头", 125))
            functions.add(FunctionItem(R.drawable.icon_menu_type_cpe, "CPE", 126))  //CPE设备
            val dialogMenu = DialogMenuFragment.newInstance(functions)
            dialogMenu.show(supportFragmentManager, "menu")
            dialogMenu?.setOnItemClickListener(object : DialogMenuFragment.OnItemListener {
                override fun onClick(item: FunctionItem?) {
                    when (item?.type) {
                        125 -> {  //新增摄像头
                            mProject?.let {
                                // Both choices open the same route; only PageType differs, 3 for a
                                // camera and 4 for CPE, with the project id passed along.
                                ARouter.getInstance().build("/App/DeviceSeqOperate")
                                        .withInt("PageType", 3)
                                        .withSerializable("projectId", it.id)
                                        .navigation()
                            }
                        }
                        126 -> {  //新增CPE
                            mProject?.let {
                                ARouter.getInstance().build("/App/DeviceSeqOperate")
                                        .withInt("PageType", 4)
                                        .withSerializable("projectId", it.id)
                                        .navigation()
                            }
                        }
                    }
                    dialogMenu.dismiss()
                }
            })
        }
        camerasAdapter?.setOnItemClickListener { _, _, position ->
            val cameraEntity = camerasAdapter?.getItem(position)
            cameraEntity?.let {
                // Only status 4 opens XmCameraActivity with id, seq, name and token; any other
                // status opens unbound details by id.
                if (cameraEntity.status == 4)
                    XmCameraActivity.navTo(
                            this,
                            cameraEntity.id,
                            cameraEntity.seq,
                            cameraEntity.name,
                            cameraEntity.token
                    )
                else
                    ARouter.getInstance()
                            .build("/App/CameraUnboundDetails")
                            .withInt("CameraId", cameraEntity.id)
                            .navigation()
            }
        }
    }


    private fun getCameras() {
        val cameraEntity = mProject
        // Without a project nothing is requested, so the adapter and refresh state stay as they
        // were.
        if (cameraEntity != null)
            CameraModel().getProjectCameras(cameraEntity.project, cameraEntity.id, cameraEntity.owner, object : OnHttpEntitysListener<CameraEntity>() {
                override fun onSucceed(tag: Any?, response: MutableList<CameraEntity>) {
                    // Replaces rather than appends, and an empty response shows the empty view.
                    camerasAdapter?.setNewInstance(response)
                    camerasAdapter?.setEmptyView(getEmptyView())
                    refreshLayout?.closeHeaderOrFooter()
                }
            })
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread so the reload can touch the adapter, and depends on
     * isRegisterEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            EventCode.REFRESH_CAMERA_LIST,
            EventCode.BIND_CAMERA_SUCCESS,
            EventCode.REFRESH_CAMARA_NAME,
            EventCode.REFRESH_CPE_LIST -> {  //刷新摄像头列表
                // Any of these four codes reloads the full list; other codes are ignored.
                param_offset = 0
                getCameras()
            }
        }
    }


}
