package com.bravedex.management.view.project.album

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.AppConfig
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.AlbumEntity
import com.bravedex.management.mvp.model.AlbumModel
import com.bravedex.management.mvp.model.DocumentModel
import com.bravedex.management.view.dialog.DialogFileRename
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.listener.MyDialogOnClickListener
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.Serializable

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class ProjectAlbumPreviewActivity : BaseActivity<Any,BasePresenter<Any>>() {

    @JvmField
    @Autowired
    var mAlbumFiles:MutableList<AlbumEntity>? = null
    private var mPageType = 0
    private var param_album:Int = 0
    private var param_date = ""
    /**
     * Id compared with the current user to decide whether rename and delete are offered.
     */
    private var project_manger = 0
    private lateinit var imagePreviewAdapter: ImagePreviewAdapter

    private var mViewPager : ViewPager? = null
    /**
     * Index of the page on screen. onPageSelected sets it, and delete, rename and download use it
     * to pick the entry.
     */
    private var selectIndex = 0
    private lateinit var rootView:RelativeLayout
    /**
     * updateUi toggles this; true means the rl_menu bar is shown.
     */
    private var isShowUi = true
    /**
     * Number of batches already requested. getFiles asks for offset param_offset*20 and increments
     * this after each reply.
     */
    private var param_offset = 0
    /**
     * Stops overlapping page loads. It is set when a request starts and cleared only when a reply
     * brings at least one item, so an empty reply ends further loading.
     */
    private var isRequest = false
    private var mCreateName: TextView? = null
    private var mTvTime:TextView? = null
    /**
     * When true, rename and delete stay hidden for every photo.
     */
    private var isCompletion = false
    override fun initPresenter(): BasePresenter<Any>? {
        return BasePresenter()
    }

    override fun todo() {
        // This is the list navTo passed as a Serializable extra; the cast expects a list of
        // AlbumEntity.
        mAlbumFiles = intent.getSerializableExtra("Files") as MutableList<AlbumEntity>
        param_album = intent.getIntExtra("AlbumId", 0)
        // A missing date becomes the empty string, which getFiles treats as the whole-album case.
        param_date = intent.getStringExtra("date") ?: ""
        param_offset = intent.getIntExtra("offset", 0)
        mPageType = intent.getIntExtra("type",0)
        selectIndex = intent.getIntExtra("Index",0)
        project_manger = intent.getIntExtra("manager", 0)
        isCompletion = intent.getBooleanExtra("isCompletion", false)
        initView()
    }

    private fun initView(){
        mViewPager = findViewById(R.id.viewPager)
        rootView = findViewById(R.id.rootView)
        mCreateName = findViewById(R.id.tv_creator_name)
        mTvTime = findViewById(R.id.tv_time)
        // A null list gives an empty adapter, so the pager still has one.
        imagePreviewAdapter = ImagePreviewAdapter(this,mAlbumFiles ?: ArrayList())
        mViewPager?.adapter = imagePreviewAdapter
        mViewPager?.addOnPageChangeListener(onPageChangeListener)
        // Moves to the start index and fills the labels and buttons for it.
        setViewPagerCurrentItem(selectIndex)

        findViewById<View>(R.id.iv_download).setOnClickListener {
            // The download button asks for storage write access; the download starts only when
            // every requested permission is granted.
            RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(it: Boolean) {
                        if (it) {
                            downloadFile()
                        } else {
                            showToast("你未授予App权限！将无法使用该功能")
                        }
                    }
                })




        }


        // Deletion goes through a warning dialog, and removeFile runs only on confirm.
        findViewById<View>(R.id.iv_delete).setOnClickListener {
            DialogUtils.getInstance().showWarningDialog(
                    this,
                    "删除照片",
                    "删除后不可恢复，是否确认删除？",
                    object : MyDialogOnClickListener() {
                        override fun onConfirm() {
                            super.onConfirm()
                            removeFile()
                        }
                    })
        }

        findViewById<View>(R.id.iv_rename).setOnClickListener {
            renameFile()
        }


    }


    /**
     * Refreshes the details for the page now shown. For example, with 20 entries, selecting
     * position 19 calls getFiles unless a load is already pending.
     */
    private val onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selectIndex = position
            val entity = mAlbumFiles?.get(position)
            entity?.run {
                mCreateName?.text = creatorName
                mTvTime?.text = DateUtil.formatToYMD_HM(mkdate)
                setToolbarTitle(name)
              // Both buttons are hidden first. They are shown again only when the user matches the
              // project manager or the photo's creator and the project is not complete.
              findViewById<ImageView>(R.id.iv_rename).visibility = View.GONE
              findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
                if (UserUtils.getInstance().compareId(project_manger)||UserUtils.getInstance().compareId(creator)){
                    if(!isCompletion){
                        findViewById<ImageView>(R.id.iv_rename).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                    }
                }else{
                    findViewById<ImageView>(R.id.iv_rename).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
                }

            }

            // Reaching the last page loads the next batch
            if(mAlbumFiles!=null&&position==mAlbumFiles!!.size-1&&!isRequest){
                println("onPageSelected")
                getFiles()
            }
        }
    }



    /**
     * Appends the next batch to mAlbumFiles. With param_offset 2 the request asks for offset 40,
     * and a non-empty reply allows the next load when the user again reaches the end.
     */
    fun getFiles(){
        isRequest = true
        // An empty date loads across the whole album; otherwise the request also sends param_date.
        if(isEmpty(param_date)){
            AlbumModel().getAlbums(param_album, 1,param_offset*20, object : OnHttpEntitysListener<AlbumEntity>() {
                override fun onSucceed(tag: Any?, es: MutableList<AlbumEntity>) {
                    mAlbumFiles?.addAll(es)
                    notifcation()
                    param_offset++
                    if(es.isNotEmpty()){
                        isRequest = false
                    }
                }})
        }else{
            AlbumModel().getAlbums(param_album, param_date,param_offset*20, object : OnHttpEntitysListener<AlbumEntity>() {
                override fun onSucceed(tag: Any?, es: MutableList<AlbumEntity>) {
                    mAlbumFiles?.addAll(es);
                    notifcation()
                    param_offset++
                    if(es.isNotEmpty()){
                        isRequest = false
                    }
                }})
        }
    }



    /**
     * Rebuilds the adapter over the grown list rather than notifying the old one. It then returns
     * to the page the user was on, if that index still exists.
     */
    fun notifcation(){
        mAlbumFiles?.run {
            imagePreviewAdapter = ImagePreviewAdapter(this@ProjectAlbumPreviewActivity,this@run)
            mViewPager?.adapter = imagePreviewAdapter
           if(this@run.size>selectIndex){
               setViewPagerCurrentItem(selectIndex)
           }
        }
    }

    /**
     * Skips the update when the pager already sits on a non-zero position. Position 0 always goes
     * ahead, so onPageSelected still runs for the first page.
     */
    private fun setViewPagerCurrentItem(position: Int) {

        if (mViewPager?.currentItem == position &&position!=0) {
            return
        }
        mViewPager?.currentItem = position
        onPageChangeListener.onPageSelected(position)
    }


    // EventCode.DELETE_ALBUM_FILE_SUCCESS: a photo was deleted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // Code EventCode.DELETE_ALBUM_FILE_SUCCESS is posted by removeFile after the server confirms the delete; the entry at
        // selectIndex is then dropped from the local list.
        if (msg.code == EventCode.DELETE_ALBUM_FILE_SUCCESS) {
            LogUtils.d("删除前 imageInfo  size:" + mAlbumFiles?.size)
            // Drops the entry at selectIndex, which is the photo removeFile sent to the server,
            // since the event carries only its code.
            val entity = mAlbumFiles?.get(selectIndex)
            entity?.let {
                mAlbumFiles?.remove(entity)
            }

            LogUtils.d("删除后  imageInfo  size:" + mAlbumFiles?.size)

            // An emptied or missing list closes the screen.
            if(null!=mAlbumFiles){
                if(mAlbumFiles!!.isEmpty()) {
                    finish()
                    return
                }
            }else{
                finish()
            }

            mAlbumFiles?.run {
                imagePreviewAdapter = ImagePreviewAdapter(this@ProjectAlbumPreviewActivity,this@run)
                mViewPager?.adapter = imagePreviewAdapter
                // Stays on the same index, which now shows the next photo, or steps back one when
                // the last photo was removed. For example, with selectIndex 3 and 3 entries left,
                // page 2 is selected.
                if(this@run.size>selectIndex){
                    setViewPagerCurrentItem(selectIndex)
                }else if(this@run.size>selectIndex-1){
                    setViewPagerCurrentItem(selectIndex-1)
                }
            }
        }
    }


    internal fun removeFile(){

        // Only the server call happens here; the local list changes when the success event reaches
        // onReceiver.
        val entity = mAlbumFiles?.get(selectIndex)
        entity?.let {
            DocumentModel().removeFiles(it.id.toString(), 1, object : OnHttpSuccessListener() {
                override fun onSuccess(tag: Any?, data: String) {
                    showToast("删除成功")
                    EventBusUtils.post(EventMessage<Any>(EventCode.DELETE_ALBUM_FILE_SUCCESS))
                }
            })
        }

    }


    /**
     * Opens the rename dialog for the current photo. On success it only posts an event, so this
     * method does not refresh the title shown here.
     */
    fun renameFile(){
        val file = mAlbumFiles?.get(selectIndex)
        file?.let {

            val dialogImgName = DialogFileRename.newInstance(file)
            dialogImgName.show(supportFragmentManager,"")
            dialogImgName.setOnChangeSuccessListener(object :DialogFileRename.OnChangeNameSuccessListener{
                override fun onSuccess() {
                    // Code EventCode.UPDATE_ALBUM_FILE_NAME_SUCCESS tells subscribers that a name changed; this screen does not
                    // handle it itself.
                    EventBusUtils.post(EventMessage<Any>(EventCode.UPDATE_ALBUM_FILE_NAME_SUCCESS))
                }
            })

        }
    }

    /**
     * Inverts isShowUi and shows or hides rl_menu to match.
     */
    fun updateUi(){

        isShowUi = !isShowUi
        if(isShowUi){
            findViewById<RelativeLayout>(R.id.rl_menu).visibility = View.VISIBLE
        }else{
            findViewById<RelativeLayout>(R.id.rl_menu).visibility = View.GONE
        }
    }

    /**
     * Queues a system download of the current photo, using its key as the URL. The file goes into
     * the public folder from AppConfig, named by the current time in milliseconds plus ".jpg", and
     * the notification stays after completion.
     */
    internal fun downloadFile() {
        val downloadApkPath = AppConfig.getDownloadPath()

        val downloadManager = application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(mAlbumFiles!![selectIndex].key)
        val request = DownloadManager.Request(uri)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setTitle("工程管家")
        request.setDestinationInExternalPublicDir(downloadApkPath, System.currentTimeMillis().toString() + ".jpg")
        ToastUtils.showShort("已转为后台下载")
        downloadManager.enqueue(request)
    }

    /**
     * Registration lets onReceiver get the delete event.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun setLayID(): Int {
        return com.bravedex.management.R.layout.activity_project_album_preview
    }

    companion object {

        /**
         * Values stored under the "type" extra: the navTo without a date stores TYPE_ALL, and the
         * navTo with a date stores TYPE_DAY.
         */
        const val TYPE_ALL = 1
        const val TYPE_DAY = 2

        /**
         * Opens the preview over a whole album; offset is the number of 20-item batches already
         * loaded.
         */
        fun navTo(activity: Activity, isCompletion: Boolean, manager: Int,files: MutableList<AlbumEntity>, selectIndex: Int,album:Int, offset: Int) {
            val i = Intent(activity, ProjectAlbumPreviewActivity::class.java)
            i.putExtra("Files", files as Serializable)
            i.putExtra("Index", selectIndex)
            i.putExtra("AlbumId", album)
            i.putExtra("type", TYPE_ALL)
            i.putExtra("manager", manager)
            i.putExtra("offset", offset)
            i.putExtra("isCompletion", isCompletion)
            activity.startActivity(i)
        }

        /**
         * Same as the other navTo but also stores a date, so getFiles sends it with later
         * requests.
         */
        fun navTo(activity: Activity,  isCompletion: Boolean,manager: Int, files: MutableList<AlbumEntity>, selectIndex: Int, album:Int,date: String, offset: Int) {
            val i = Intent(activity, ProjectAlbumPreviewActivity::class.java)
            i.putExtra("Files", files as Serializable)
            i.putExtra("Index", selectIndex)
            i.putExtra("AlbumId", album)
            i.putExtra("type", TYPE_DAY)
            i.putExtra("date", date)
            i.putExtra("manager", manager)
            i.putExtra("offset", offset)
            i.putExtra("isCompletion", isCompletion)
            activity.startActivity(i)
        }
    }

}
