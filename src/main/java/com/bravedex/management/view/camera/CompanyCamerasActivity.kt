/*
 * Lists the company's cameras with pull-to-refresh and load-more paging through
 * CompanyCamerasPresenterImpl. Requests go out via getCameras, and results come back to
 * onShowCameras, which replaces or appends adapter data depending on param_offset and then
 * advances it. onLoadingCompleted stops both spinners. A refresh, or a delete, bind or rename
 * event, resets param_offset to 0 before asking again, so the next result replaces the whole list.
 * A floating button opens the device-sequence route through ARouter.
 */
package com.bravedex.management.view.camera

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.CameraEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.mvp.contract.CompanyCamerasContract
import com.bravedex.management.mvp.presenter.CompanyCamerasPresenterImpl
import com.bravedex.management.shop.adapter.CameraAdapter
import com.bravedex.management.view.project.SearchObject2Activity
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompanyCamerasActivity : BaseActivity<CompanyCamerasContract.View, CompanyCamerasPresenterImpl>(),
    CompanyCamerasContract.View, View.OnClickListener {
    private var camerasAdapter: CameraAdapter? = CameraAdapter(arrayListOf(), true)
    /**
     * Number of batches loaded so far; 0 means the next result replaces the list instead of
     * appending to it.
     */
    private var param_offset: Int = 0
    override fun initPresenter(): CompanyCamerasPresenterImpl {
        return CompanyCamerasPresenterImpl()
    }


    override fun todo() {
        setToolbarTitle("摄像头管理")
        initView()

    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_camera).adapter = camerasAdapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                param_offset = 0
                getCameras()
            }

        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                getCameras()
            }
        })
        // First load at offset 0, made as soon as the view is set up, before any pull gesture.
        getCameras()

        findViewById<AppCompatImageView>(R.id.fab_scan_code).setOnClickListener {
            ARouter.getInstance().build("/App/DeviceSeqOperate").withInt("PageType", 1).navigation()
        }

        camerasAdapter?.setOnItemClickListener { adapter, view, i ->
            camerasAdapter?.getItem(i)?.let {
            }
        }


    }

    private fun getCameras() {
        // The request offset counts items at 20 per loaded batch: after two batches, param_offset
        // is 2 and the request starts at offset 40.
        presenter.getCameras(param_offset * 20)
    }

    override fun onShowCameras(camerasEntities: MutableList<CameraEntity>?) {
        // A null result changes nothing, including param_offset, so the next load-more repeats the
        // same offset.
        camerasEntities?.let {
            if (param_offset == 0) {
                camerasAdapter?.setNewInstance(it)
            } else {
                camerasAdapter?.addData(it)
            }
            // Advanced only after data arrives, so a load-more fired before a result returns
            // reuses the current offset.
            param_offset++
            camerasAdapter?.setEmptyView(getEmptyView())
        }
    }

    override fun onLoadingCompleted() {
        // Both finish calls run, so whichever gesture started the load stops its indicator.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun setLayID() = R.layout.activity_company_cameras

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.toolbar_right_iv -> {
                    //搜索条件
                    startActivityForResult(Intent(this, SearchObject2Activity::class.java), 1564)
                    // Passing zero for both animation resources turns off the transition into the
                    // search page.
                    overridePendingTransition(0, 0)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            // Deleting (EventCode.REFRESH_CAMERA_LIST), binding (EventCode.BIND_CAMERA_SUCCESS) and renaming (EventCode.REFRESH_CAMARA_NAME) all reload the list
            // from the first page.
            EventCode.REFRESH_CAMERA_LIST, EventCode.BIND_CAMERA_SUCCESS, EventCode.REFRESH_CAMARA_NAME -> {
                param_offset = 0
                getCameras()
            }
        }
    }

    override fun isRegisterEventBus() = true
}
