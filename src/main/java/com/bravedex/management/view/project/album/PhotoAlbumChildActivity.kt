/*
 * Shows the photos of one album entry in a three-column grid, loaded page by page from AlbumModel,
 * and lets the user switch into a select mode to download or delete the checked photos.
 * param_offset counts the pages loaded so far: getAlbums asks for items starting at param_offset *
 * 20 and adds one after each success. Pull-to-refresh and the three EventBus codes set it back to
 * 0 before reloading. isOpenSelect, flipped only by onClickRightView, decides whether a tap opens
 * the preview and whether the bottom menu is shown. fileEntity, params_manager and isCompletion
 * are read from the launching intent by PhotoAlbumChildActivity$$ARouter$$Autowired.
 */
package com.bravedex.management.view.project.album

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.adpter.AlbumAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.AppConfig
import com.bravedex.management.common.constants.EventCode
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
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_photo_album_child.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhotoAlbumChildActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Album entry whose folder and mkdate choose which photos getAlbums requests; while it is null
     * nothing is loaded and the title stays "相册".
     */
    @JvmField
    var fileEntity: AlbumEntity? = null

    /**
     * Compared with the current user through UserUtils compareId; only a match may delete, and the
     * value is also handed to the preview screen.
     */
    @JvmField
    var params_manager: Int = 0

    /**
     * When true, deletion is refused; it is also handed to the preview screen.
     */
    @JvmField
    var isCompletion: Boolean = false

    private var isOpenSelect: Boolean = false
    /**
     * Pages already loaded, at 20 items a page. For example, after two successful loads it is 2,
     * so the next request starts at item 40.
     */
    private var param_offset: Int = 0
    var albumAdapter: AlbumAdapter = AlbumAdapter()

    override fun setLayID(): Int {
        return R.layout.activity_photo_album_child
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("相册")
        fileEntity?.let {
            setToolbarTitle(DateUtil.formatToYMD2(it.mkdate))
        }
        rv_photo_album.adapter=albumAdapter
        rv_photo_album.layoutManager=GridLayoutManager(this,3)
        setRightText("选择")
        setRightTextClickListener(View.OnClickListener {
            onClickRightView()
        })
        // Refresh restarts at page 0 and replaces the list; load-more keeps the count, so the next
        // page is appended.
        refreshLayout.setOnRefreshListener {
            param_offset = 0
            getAlbums()
        }
        refreshLayout.setOnLoadMoreListener{
            getAlbums()
        }
        albumAdapter.setOnItemClickListener{ adapter, view, position ->
            if(isOpenSelect){
                return@setOnItemClickListener
            }
            // The preview gets the whole loaded list and the tapped position, plus the same
            // folder, date and page count that getAlbums uses.
            ProjectAlbumPreviewActivity.navTo(this,isCompletion,params_manager,albumAdapter.data,position,fileEntity?.folder?:0,DateUtil.formatToYMD(fileEntity?.mkdate?:0L), param_offset )
        }
        tv_download.setOnClickListener {
            if(albumAdapter.checkFiles.isEmpty()){
                showToast("未选择文件")
                return@setOnClickListener
            }
            val files = albumAdapter.checkFiles
            // Downloads are queued one per checked file, and only when both storage permissions
            // are granted.
            RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean) {
                        if (granted) {
                            files.forEach {
                                downloadFiles(it)
                            }
                            ToastUtils.showShort("已转为后台下载")
                        } else {
                            showToast("你未授予App权限！将无法使用该功能")
                        }
                    }
                })
            ToastUtils.showShort("已转为后台下载")
            // Select mode is left as soon as the permission request is made, without waiting for
            // its result.
            onClickRightView()
        }
        tv_delete.setOnClickListener {
            // The checks run in order: something is checked, the user is the manager, and the
            // project is not completed. The first check that fails shows its toast and stops the
            // delete.
            if (isEmpty(albumAdapter.checkIds)){
                showToast("未选择文件")
                return@setOnClickListener
            }
            if (!UserUtils.getInstance().compareId(params_manager)) {
                showToast("你不是项目负责人")
                return@setOnClickListener
            }
            if(isCompletion){
                showToast("项目已竣工无法删除文件")
                return@setOnClickListener
            }
            DocumentModel().removeFiles(albumAdapter.checkIds,"",object:OnHttpSuccessListener(true){
                override fun onSuccess(tag: Any?, data: String?) {
                    // Code EventCode.DELETE_ALBUM_FILE_SUCCESS reaches onReceiver here and in any other subscribed screen,
                    // which reloads from the first page.
                    EventBusUtils.post(EventMessage<Any>(EventCode.DELETE_ALBUM_FILE_SUCCESS))
                    // Select mode is on while the menu is usable, so this toggle turns it off.
                    onClickRightView()
                }
            })
        }
        getAlbums()
    }

    /**
     * Flips select mode and sets the adapter's check state, the bottom menu and the toolbar text
     * to match. The download and delete paths call it while the mode is on, so there it always
     * leaves select mode.
     */
    fun onClickRightView() {
        isOpenSelect = !isOpenSelect
        if (!isOpenSelect) {
            setRightText("选择")
            albumAdapter.setCheck(false)
            bottom_menu_layout.setVisible(false)
        } else {
            albumAdapter.setCheck(true)
            bottom_menu_layout.setVisible(true)
            setRightText("取消")
        }
    }

    private fun getAlbums(){
        // Without an entry there is no folder or date to ask for.
        fileEntity?:return
        AlbumModel().getAlbums(fileEntity?.folder?:0,DateUtil.formatToYMD(fileEntity?.mkdate?:0L),param_offset * 20,object :
            OnHttpEntitysListener<AlbumEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<AlbumEntity>) {
                // The first page replaces the list, and an empty first page closes the screen. For
                // example, after the last photo is deleted, the DELETE_ALBUM_FILE_SUCCESS reload
                // returns an empty list and finish runs. Later pages are appended instead.
                if(param_offset==0){
                    albumAdapter.setNewInstance(list)
                    if(list.isEmpty()) finish()
                }else{
                    albumAdapter.addData(list)
                }
                // The count goes up after every successful load, even an empty one.
                param_offset++
                refreshLayout.closeHeaderOrFooter()
            }
        })
    }

    /**
     * Queues one system download per photo, using its key as the URL and its name as the
     * notification title, or "工程管家" when the name is empty. The file is saved in the public
     * directory from AppConfig.getDownloadPath, named with the current millisecond time plus
     * ".jpg".
     */
    fun downloadFiles(file:AlbumEntity){
        val downloadManager = application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(file.key))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setTitle(if(isEmpty(file.name)) "工程管家" else file.name)
        request.setDestinationInExternalPublicDir(AppConfig.getDownloadPath(),System.currentTimeMillis().toString()+".jpg")
        downloadManager.enqueue(request)
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
    }

    // album content changed elsewhere: reload from the first page
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onReceiver(msg: EventMessage<Any>) {
        // All three codes do the same thing: reset to page 0 and reload.
        when (msg.code) {
            EventCode.REFRESH_ALBUM -> {
                param_offset=0
                getAlbums()
            }
            EventCode.DELETE_ALBUM_FILE_SUCCESS -> {
                param_offset=0
                getAlbums()
            }
            EventCode.UPDATE_ALBUM_FILE_NAME_SUCCESS->{
                param_offset=0
                getAlbums()
            }
        }
    }
}
