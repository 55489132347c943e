/*
 * Lists cameras in pages of 20, filtered by a status code, and sends a tapped camera either to the
 * live camera screen or to an unbound-details route, depending on its status. The page index
 * param_offset and the filter param_status are shared by several paths: pull-to-refresh,
 * load-more, the filter dialog, event-bus messages and sign-off. Each path that must start over
 * sets param_offset to 0 before calling getCameras. getCameras replaces the adapter data when the
 * index is 0 and appends it otherwise, then advances the index, so after each successful load the
 * index names the next page to request.
 */
package com.bravedex.management.view.device

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.CameraEntity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.model.CameraModel
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.widget.RoundTextView
import com.norbemex.baselibrary.utils.DrawImageUtils
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.utils.statusConvertArray
import com.bravedex.management.view.dialog.DialogMenuFragment
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import java.util.ArrayList
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.activity_camera_list.*

import management.lxgdgj.com.xmcamera.act.LocalVideosActivity
import management.lxgdgj.com.xmcamera.act.XmCameraActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 * 摄像头列表
 */
class CameraListActivity : BaseActivity<Any, BasePresenter<Any>>() {


    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    /**
     * This is a page index, not an item count: getCameras sends param_offset * 20 as the offset,
     * so 0 means the first page and 2 requests items from 40 on.
     */
    private var param_offset = 0
    /**
     * Status filter sent with every request; 0 is the "全部" entry added by the filter dialog, and
     * other values come from XConstant.CAMERA_STATUS.
     */
    private var param_status = 0
    /**
     * Views and listeners are wired before the first load, so the first result already has an
     * adapter and refresh layout to land in.
     */
    override fun todo() {
        setToolbarTitle("摄像头列表")
        initView()
        initOnClick()
        getCameras()
    }

    /**
     * Statuses for which tapping a camera opens the live view instead of the unbound details page
     */
    val beUsableStatus = listOf(3, 4, 5, 6)

    private fun initView() {
        findViewById<TextView>(R.id.toolbar_right_tv).apply {
            text = "全部"
            visibility = View.VISIBLE
            DrawImageUtils.setDrawRight(
                this@CameraListActivity,
                this,
                R.drawable.arrow_bottom, UiUtils.dip2px(5f)
            )
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showFilterDialog()
                }
            })
        }

        // Pull-to-refresh goes back to the first page, which makes getCameras replace the list
        // rather than append to it.
        refreshLayout.setOnRefreshListener {
            param_offset = 0
            getCameras()
        }

        // Load-more keeps the current index, which the last successful load already advanced to
        // the next page.
        refreshLayout.setOnLoadMoreListener {
            getCameras()
        }
        rv_camera.adapter = cameraAdapter
        cameraAdapter.setOnItemClickListener { _, _, position ->
            val item = cameraAdapter.getItem(position)
            // Statuses in beUsableStatus open XmCameraActivity with the camera's id, uuid, name
            // and token; any other status, including one missing from CAMERA_STATUS, goes to the
            // unbound-details route with only the id.
            if (beUsableStatus.contains(item.status)) {
                XmCameraActivity.navTo(this, item.id, item.uuid, item.name, item.token)
            } else {
                ARouter.getInstance().build("/App/CameraUnboundDetails")
                    .withInt("CameraId", item.id)
                    .navigation()
            }
        }
    }

    /**
     * Builds the filter choices as "全部" with id 0 followed by the entries from statusConvertArray;
     * on selection it stores the chosen id as param_status, shows its name in the toolbar and
     * reloads from the first page.
     */
    private fun showFilterDialog() {
        val items = ArrayList<INameEntity>()
        items.add(INameEntity(0, "全部"))
        items.addAll(statusConvertArray(XConstant.CAMERA_STATUS))

        DialogUtils.getInstance().showListDialog(
            this,
            items.toList(),
            object : DialogUtils.OnDialogListClickListener {
                override fun onSelect(index: Int) {
                    // Resetting the index makes the new filter's results replace the old list
                    // instead of being appended to it.
                    param_offset = 0
                    // items[index] relies on the dialog reporting positions in the same order as
                    // the list it was given.
                    param_status = items[index].id
                    setRightText(items[index].name)
                    getCameras()
                }
            })
    }

    private fun initOnClick() {
        fab_scan_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Each FunctionItem carries an icon, a label and the type code that the click
                // handler below switches on.
                val list = ArrayList<FunctionItem>()
                list.add(FunctionItem(R.drawable.icon_menu_local_album, "本地相册", 127))
                list.add(FunctionItem(R.drawable.icon_cpe_register, "注册", 118))
                list.add(FunctionItem(R.drawable.icon_qr_code, "盘点", 117))
                val fragment = DialogMenuFragment.newInstance(list)
                fragment.show(supportFragmentManager, "menu")

                // The menu item types 127, 118 and 117 are the only values handled in the when below;
                // any other type only dismisses the menu.
                fragment?.setOnItemClickListener(object :
                    DialogMenuFragment.OnItemListener {
                    override fun onClick(item: FunctionItem?) {
                        when (item?.type) {
                            127 -> {
                                startActivity(
                                    Intent(
                                        this@CameraListActivity,
                                        LocalVideosActivity::class.java
                                    )
                                )
                            }
                            118 -> {
                                ARouter.getInstance()
                                    .build("/App/DeviceSeqOperate")
                                    .withInt("PageType", 1)
                                    .navigation()
                            }
                            // The inventory screen receives DeviceInventoryActivity.CAMERA under
                            // the key "type".
                            117 -> ARouter.getInstance().build("/App/DeviceInventory").withInt("type", DeviceInventoryActivity.CAMERA).navigation()
                        }
                        // The menu is dismissed after every click, whichever branch ran.
                        fragment.dismiss()
                    }
                })
            }
        })
    }

    /**
     * Binds one row per camera; the status badge's text and colour come from
     * XConstant.CAMERA_STATUS, looked up by the camera's status.
     */
    private val cameraAdapter = object :
        BaseQuickAdapter<CameraEntity, BaseViewHolder>(R.layout.item_camera_layout) {
        override fun convert(helper: BaseViewHolder, item: CameraEntity) {
            helper.setText(R.id.tv_name, item.name)

            val rtv_status = helper.getView<RoundTextView>(R.id.rtv_status)
            val subjectEntity = XConstant.CAMERA_STATUS.get(item.status)
            // Both branches set visibility because rows are recycled; otherwise a row would keep
            // the badge state of the camera previously bound to it.
            if (subjectEntity != null) {
                rtv_status.visibility = View.VISIBLE
                // Border and text use the same colour resource, so the badge is drawn as an
                // outlined label.
                rtv_status.setBorderColor(ContextCompat.getColor(context, subjectEntity.bgcolor))
                rtv_status.setText(subjectEntity.text)
                rtv_status.setTextColor(ContextCompat.getColor(context, subjectEntity.bgcolor))
            } else {
                rtv_status.visibility = View.GONE
            }

        }
    }


    /**
     * Signs off the camera identified by uuid, then reloads from the first page so the list shows
     * its new state.
     */
    private fun acceptCamera(uuid: String) {
        CameraModel().acceptCamera(uuid, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                showToast("签收成功")
                param_offset = 0
                getCameras()
            }
        })
    }

    /**
     * Requests one page for the current filter. For example, after a refresh param_offset is 0:
     * the request sends offset 0, the result replaces the list and the index becomes 1, so the
     * next load-more sends offset 20 and appends.
     */
    private fun getCameras() {
        val map = LinkedHashMap<String, Any>()
        map.put("status", param_status)
        map.put("offset", param_offset * 20)

        CameraModel().getCameraList(map, object : OnHttpEntitysListener<CameraEntity>() {
            override fun onSucceed(tag: Any?, result: MutableList<CameraEntity>) {
                // Closes whichever of the refresh header or the load-more footer started this
                // request.
                refreshLayout.closeHeaderOrFooter()
                if (param_offset == 0) {
                    cameraAdapter.setNewInstance(result)
                } else {
                    cameraAdapter.addData(result)
                }
                // The index advances only inside onSucceed, so a request that does not succeed
                // leaves the same page to be requested again.
                param_offset++
                cameraAdapter.setEmptyView(getEmptyView())
            }
        })

    }

    /**
     * Runs on the main thread; any of the three listed codes reloads the list from the first page,
     * and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any?>) {
        when (msg.code) {
            EventCode.REFRESH_CAMERA_LIST, EventCode.BIND_CAMERA_SUCCESS, EventCode.REFRESH_CAMARA_NAME -> {
                param_offset = 0
                getCameras()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a successful result for request code 1473 that carries data; the
        // "result_string" extra is passed to acceptCamera as the camera uuid.
        if (data != null && requestCode == 1473 && resultCode == Activity.RESULT_OK) {
            val stringExtra = data.getStringExtra("result_string")
            acceptCamera(stringExtra)
        }
    }

    /**
     * Returning true opts this screen into event-bus registration, which onReceiver depends on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun setLayID(): Int {
        return R.layout.activity_camera_list
    }
}
