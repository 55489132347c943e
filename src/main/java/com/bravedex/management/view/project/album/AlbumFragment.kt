/*
 * Shows a project album's files as a paged grid in one of two modes chosen by the "type" argument.
 * ALL mode uses a 3-column AlbumAdapter that supports preview, multi-select, download and delete.
 * SORT mode uses a 2-column grouped list whose items open a child album page. Paging is driven by
 * param_offset: each successful response advances it, and pull-to-refresh and the EventBus refresh
 * events reset it to 0 to reload from the start. A hosting ProjectAlbumActivity switches selection
 * mode on and off through a listener, and download or delete closes that mode again through
 * onClickRightView().
 */
package com.bravedex.management.view.project.album

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.adpter.AlbumAdapter
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.constants.AppConfig
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.entity.AlbumEntity
import com.bravedex.management.mvp.model.AlbumModel
import com.bravedex.management.mvp.model.DocumentModel
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class AlbumFragment :BaseFragment<Any, BasePresenter<Any>>() {
    /**
     * Counts pages already received; the server offset is always param_offset*20.
     */
    private var param_offset: Int = 0
    private var param_all: Int = 0
    private var params_album_id: Int = 0
    /**
     * True while the host's selection mode is open; it blocks item taps from opening the preview.
     */
    private var inOperation: Boolean = false
    internal var isCompletion: Boolean = false
    private var type:Int = 0
    internal var params_manager:Int = 0
    internal var albumAdapter = AlbumAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys missing from the arguments read back as 0 or false, and type 0 matches neither ALL
        // nor SORT.
        arguments?.run {
            type=getInt("type")
            params_album_id = getInt("AlbumId")
            params_manager = getInt("manager",0)
            isCompletion = getBoolean("isCompletion")
        }

    }

    /**
     * Adapter for SORT mode: each item shows its mkdate as a date and loads its key as a rounded
     * thumbnail with radius 6.
     */
    private val sortAlbumAdapter:BaseQuickAdapter<AlbumEntity,BaseViewHolder> = object :BaseQuickAdapter<AlbumEntity,BaseViewHolder>(R.layout.item_album_sort_layout){

        override fun convert(holder: BaseViewHolder, item: AlbumEntity) {
            holder.setText(R.id.tv_album_time, DateUtil.formatToYMD2(item.mkdate))
            ImageloadUtils.loadImageCircleCropTransRadius(
                context,
                holder.getView<ImageView>(R.id.iv_thumbnail),
                item.key,
                6,
            )
        }

    }

    override fun setLayID(): Int {
        return R.layout.fragment_album
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * switchModel must run after the view exists, because it reads the RecyclerView through
     * requireView().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        switchModel(type)
        getAlbums()
    }

    private fun initView(){
        // Refresh restarts from page 0; load-more reuses the current param_offset, so it continues
        // from the next page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { param_offset=0;getAlbums() }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { getAlbums() }
        // The selection toggle is wired only in ALL mode and only when hosted by
        // ProjectAlbumActivity.
        if (hostAct is ProjectAlbumActivity && type == ALL){
            (hostAct as ProjectAlbumActivity).setSelectListener(object : ProjectAlbumActivity.OnSelectActionListener {
                override fun onSelectAction(isOpen: Boolean) {
                    inOperation = isOpen
                    albumAdapter.setCheck(isOpen)
                    requireView().findViewById<LinearLayout>(R.id.bottom_menu_layout).setVisible(isOpen)
                }
            })
        }

        albumAdapter.setOnItemClickListener { adapter, view, position ->
            if (inOperation){
                return@setOnItemClickListener
            }
            // Passes the loaded items and the next server offset; for example, after two pages
            // param_offset is 2, so 40 is passed.
            ProjectAlbumPreviewActivity.navTo(hostAct, isCompletion, params_manager,albumAdapter.data, position,params_album_id,param_offset*20)
        }

        sortAlbumAdapter.setOnItemClickListener { adapter, view, position ->

            ARouter.getInstance().build("/App/PhotoAlbumChild").withSerializable("bean", sortAlbumAdapter.getItem(position)).withInt("manager",params_manager).withBoolean("isCompletion", isCompletion).navigation()

        }

        requireView().findViewById<TextView>(R.id.tv_download).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                if (albumAdapter.checkFiles.isEmpty()){
                    showToast("未选择文件")
                    return
                }
                // The selection is captured now because the permission result arrives later, in
                // the callback.
                val files = albumAdapter.checkFiles
                val rxPermissions = RxPermissions(this@AlbumFragment)
                rxPermissions
                    .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe(object:Consumer<Boolean>{
                        // A true result enqueues one system download per selected file; false or
                        // null shows the denial toast.
                        override fun accept(t: Boolean?) {
                            when(t){
                                true->{
                                    files.forEach {
                                        downloadFiles(it)
                                    }
                                    ToastUtils.showShort("已转为后台下载")
                                }else ->{
                                    showToast("你未授予App权限！将无法使用该功能")
                                }
                            }
                        }
                    })
                // This runs right after subscribing and does not wait for the permission result.
                if (hostAct is ProjectAlbumActivity){
                    (hostAct as ProjectAlbumActivity).onClickRightView()
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Checks run in this order: something selected, the current user matches
                // params_manager, and the project is not completed.
                if (isEmpty(albumAdapter.checkIds)){
                    showToast("未选择文件")
                    return
                }else{
                    if (!UserUtils.getInstance().compareId(params_manager)){
                        showToast("你不是项目负责人")
                        return
                    }
                    if (isCompletion){
                        showToast("项目已竣工无法删除文件")
                        return
                    }
                    DocumentModel().removeFiles(
                        albumAdapter.checkIds,
                        "",
                        object : OnHttpSuccessListener(true) {
                            override fun onSuccess(tag: Any?, data: String?) {
                                // This fragment is itself registered on EventBus, so this post
                                // also reloads its own list from page 0 through onReceiver.
                                EventBusUtils.post(EventMessage(EventCode.DELETE_ALBUM_FILE_SUCCESS)) //删除文件
                                if (hostAct is ProjectAlbumActivity){
                                    (hostAct as ProjectAlbumActivity).onClickRightView()
                                }
                            }
                        })
                }
            }

        })
    }

    private fun getAlbums(){
        // The server flag is 1 in ALL mode and 0 otherwise.
        if (type==ALL) param_all = 1 else param_all = 0
        AlbumModel().getAlbums(params_album_id,param_all,param_offset*20,object: OnHttpEntitysListener<AlbumEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<AlbumEntity>) {
                // If the view is gone when the response arrives, the result is dropped and
                // param_offset does not advance.
                view ?: return
                // Page 0 replaces the data and toggles the empty placeholder; later pages append.
                // For example, the first reply sets offset 1, so the next request asks from 20.
                if (param_offset == 0) {
                    if (type==ALL) albumAdapter.setNewInstance(list) else sortAlbumAdapter.setNewInstance(list)
                    requireView().findViewById<LinearLayout>(R.id.li_no_data).setVisible(list.isEmpty())
                }else{
                    if (type==ALL) albumAdapter.addData(list) else sortAlbumAdapter.addData(list)
                }
                param_offset++
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
            }

        })
    }

    /**
     * Any model other than ALL or SORT leaves the RecyclerView without a layout manager or
     * adapter.
     */
    private fun switchModel(model:Int){
        when(model){
            ALL->{
                requireView().findViewById<RecyclerView>(R.id.rv_photo_album).layoutManager = GridLayoutManager(hostAct, 3)
                requireView().findViewById<RecyclerView>(R.id.rv_photo_album).adapter = albumAdapter
            }
            SORT->{
                requireView().findViewById<RecyclerView>(R.id.rv_photo_album).layoutManager = GridLayoutManager(hostAct, 2)
                requireView().findViewById<RecyclerView>(R.id.rv_photo_album).adapter = sortAlbumAdapter
            }
        }
    }

    fun downloadFiles(file: AlbumEntity){
        val downloadManager = hostAct.application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The item's key is used directly as the download URL.
        val request = DownloadManager.Request(Uri.parse(file.key))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setTitle(if (isEmpty(file.name)) "工程管家" else file.name)
        // The saved file is named with the current time in milliseconds plus ".jpg", placed in the
        // public directory that AppConfig.getDownloadPath() returns.
        request.setDestinationInExternalPublicDir(AppConfig.getDownloadPath(),System.currentTimeMillis().toString()+".jpg")

        downloadManager.enqueue(request)
    }


    /**
     * Each of the three events resets paging and reloads from the first page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>){
        when(msg.code){
            EventCode.REFRESH_ALBUM->{
                param_offset = 0
                getAlbums()
            }
            EventCode.DELETE_ALBUM_FILE_SUCCESS->{
                param_offset = 0
                getAlbums()
            }

            EventCode.UPDATE_ALBUM_FILE_NAME_SUCCESS->{
                param_offset = 0
                getAlbums()
            }

        }
    }

    companion object{

        const val ALL = 1
        const val SORT = 2

        /**
         * The album id is stored with putSerializable, and onCreate reads it back with getInt
         * under the key "AlbumId".
         */
        @JvmStatic
        fun newInstance(type:Int,album_id:Int,params_manager:Int,isCompletion: Boolean):AlbumFragment{
            val fragment = AlbumFragment()
            val bundle = Bundle()
            bundle.putInt("type",type)
            bundle.putSerializable("AlbumId",album_id)
            bundle.putInt("manager",params_manager)
            bundle.putBoolean("isCompletion",isCompletion)
            fragment.arguments = bundle
            return fragment
        }

    }
}
