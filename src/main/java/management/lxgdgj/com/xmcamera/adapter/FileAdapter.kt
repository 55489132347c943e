/*
 * Binds recorded-file entries to list rows, each showing a title, a thumbnail and an overlay that
 * is cleared only on the row at playIndex. A thumbnail is looked up in an in-memory LRU cache,
 * then as a temp file on disk, and otherwise requested from the SDK with the row index as its
 * sequence number. The SDK result callback stores the returned path on that row and refreshes the
 * list, which runs the lookup again. A background scan over mDispPosition repeats the lookup and
 * reschedules itself through mHandler until every listed row has a local thumbnail or the retry
 * limit is reached.
 */
package management.lxgdgj.com.xmcamera.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Message
import android.util.LruCache
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lib.EUIMSG
import com.lib.FunSDK
import com.lib.IFunSDKResult
import com.lib.MsgContent
import com.lib.cloud.CloudDirectory

import java.io.File
import java.util.ArrayList

import management.lxgdgj.com.xmcamera.FunLog
import management.lxgdgj.com.xmcamera.FunPath
import management.lxgdgj.com.xmcamera.FunSupport
import management.lxgdgj.com.xmcamera.R
import management.lxgdgj.com.xmcamera.listener.OnFunDeviceFileListener
import management.lxgdgj.com.xmcamera.models.FunDevice
import management.lxgdgj.com.xmcamera.models.FunFileData

import org.json.JSONObject

class FileAdapter : BaseQuickAdapter<FunFileData, BaseViewHolder>(R.layout.item_file2_layout, null), OnFunDeviceFileListener, IFunSDKResult {

    private var mFunDevice: FunDevice? = null
    /**
     * Row drawn without the dim overlay; it starts at 0, so the first row is highlighted until
     * setPlayIndex is called.
     */
    private var playIndex = 0
    /**
     * Row positions walked by checkAndLoadBmps; the worker thread reads this list.
     */
    private val mDispPosition: MutableList<Int> = ArrayList()
    private var mLruCache: LruCache<String, Bitmap>? = null
    /**
     * Only incremented, in checkAndLoadBmps, so at most RETRY_MAX_NUM (10) rescans are ever queued
     * by this adapter.
     */
    private var retryCounter = 0
    private val RETRY_MAX_NUM = 10
    private val MESSAGE_SEARCH_FILE_INFO = 256
    private val MESSAGE_SEARCH_FILE_PICTURE = 257
    private val MESSAGE_SEARCH_FILE_SUCCESS = 258
    private val mExFileInfo = hashMapOf<String, JSONObject>()
    private var mUserId = 0
    /**
     * Selects the thumbnail source in loadBitmap: 0 asks the device for a record image, 1 asks the
     * cloud directory, and any other value requests nothing.
     */
    private var mMediaType = 0

    fun setFunDevice(mFunDevice: FunDevice) {
        this.mFunDevice = mFunDevice
    }

    fun setPlayIndex(playIndex: Int) {
        this.playIndex = playIndex
        // Rebinds every row so that convert moves the overlay alpha to the new index.
        notifyDataSetChanged()
    }

    /**
     * This block runs after the fields declared above it, so the values it sets in mLruCache and
     * mUserId are kept. mHandler, declared below, is initialized afterwards and is not used here.
     */
    init {
        initData()
        FunSupport.getInstance().registerOnFunDeviceFileListener(this)
        mUserId = FunSDK.GetId(mUserId, this)
    }

    /**
     * Releases the file listener and the SDK id that init registered; the owning screen calls it
     * at destroy.
     */
    fun release() {
        FunSupport.getInstance().removeOnFunDeviceFileListener(this)
        FunSDK.UnRegUser(mUserId)
    }

    private fun initData() {
        // a third of the heap limit is used for thumbnails
        val maxMemory: Int = (Runtime.getRuntime().maxMemory() / 3).toInt()
        // sizeOf counts bytes, so the limit is a byte budget. At 4 bytes per pixel, a 160x90
        // thumbnail is 640 × 90 = 57,600 bytes.
        mLruCache = object : LruCache<String, Bitmap>(maxMemory) {
            override fun sizeOf(key: String, value: Bitmap): Int {
                return value.rowBytes * value.height
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: FunFileData) {
        var title = item.fileName
        val sb = StringBuilder()
        // Files ending in .h264 show their begin and end times joined by " - ". Any other file
        // shows only its begin time.
        val filter = title!!.endsWith(".h264")
        if (filter) {
            sb.append(item.beginTimeStr)
            sb.append(" - ")
            sb.append(item.endTimeStr)
            title = sb.toString()
        } else {
            title = item.beginTimeStr
        }
        helper.setText(R.id.tv_name, title)

        val view = helper.getView<ImageView>(R.id.iv_cover)
        setImageForImageView(helper.layoutPosition, item.capTempPath, view)
        if (playIndex == helper.layoutPosition) {
            helper.getView<View>(R.id.tv_bg).alpha = 0f
        } else {
            helper.getView<View>(R.id.tv_bg).alpha = 0.4f
        }
    }

    private fun setImageForImageView(position: Int, imagePath: String?, imageView: ImageView) {
        // The cache is keyed by the thumbnail path. On a miss, loadBitmap decodes the temp file or
        // starts a download, and the image stays empty until the result callback refreshes the
        // list.
        if (imagePath == null || imagePath.isEmpty() || getBitmapFromLruCache(imagePath) == null) {
            val bItem: Bitmap? = loadBitmap(position, true)
            if (bItem != null) {
                imageView.setImageBitmap(bItem)
            } else {
                imageView.setImageResource(0)
            }
        } else {
            imageView.setImageBitmap(getBitmapFromLruCache(imagePath))
        }
    }

    fun getBitmapFromLruCache(key: String?): Bitmap? {
        return mLruCache?.get(key)
    }

    private fun loadBitmap(position: Int, isDownload: Boolean): Bitmap? {
        // Out-of-range positions and entries with a zero begin year return null and request
        // nothing.
        if (position >= 0 && position < data.size) {
            val item = data[position]
            val fileData = item.fileData
            if (fileData != null && fileData.st_3_beginTime.st_0_year != 0) {
                val path: String = "${FunPath.PATH_PHOTO_TEMP}${File.separator}${FunPath.getDownloadFileNameByData(fileData, 1, true)}"
                val fSize = FunPath.isFileExists(path)
                if (fSize > 0) {
                    var bItem = getBitmapFromLruCache(path)
                    if (bItem == null) {
                        bItem = dealBitmap(path)
                    }
                    if (bItem != null) {
                        addBitmapToLruCache(path, bItem)
                        return bItem
                    } else {
                        // An undecodable file is deleted, so the next call with isDownload true
                        // fetches it again.
                        FunPath.deleteFile(path)
                    }
                } else if (isDownload) {
                    // The request carries position as its sequence number. OnFunSDKResult uses it
                    // as the row index, so a result lands on whichever row holds that index when
                    // it arrives.
                    val startTime = FunSDK.ToTimeType(intArrayOf(fileData.st_3_beginTime.st_0_year,
                            fileData.st_3_beginTime.st_1_month,
                            fileData.st_3_beginTime.st_2_day,
                            fileData.st_3_beginTime.st_4_hour,
                            fileData.st_3_beginTime.st_5_minute,
                            fileData.st_3_beginTime.st_6_second))
                    if (mMediaType == 0) {
                        FunSDK.DownloadRecordBImage(mUserId,
                                mFunDevice?.devSn,
                                0,
                                startTime,
                                path,
                                0,
                                position)
                    } else if (mMediaType == 1) {
                        val fileName = fileData.fileName
                        var strExFile = getJSONByFileName(fileName)
                        if (strExFile == null) {
                            strExFile = fileData.fileName
                        }
                        CloudDirectory.DownloadThumbnail(mUserId,
                                mFunDevice?.devSn,
                                strExFile,
                                path,
                                160,
                                90,
                                position)
                    }
                }
            }
        }
        return null
    }

    private fun addBitmapToLruCache(key: String?, bitmap: Bitmap?) {
        if (mLruCache != null) {
            // The lock makes the check-and-put atomic between the UI thread and the scan thread.
            // The first bitmap stored for a path is kept, and later ones are ignored.
            synchronized(mLruCache!!) {
                if (getBitmapFromLruCache(key) == null && bitmap != null) {
                    mLruCache!!.put(key, bitmap)
                }
            }
        }
    }

    private fun dealBitmap(path: String): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = false
        val bmp = BitmapFactory.decodeFile(path, options)
        if (bmp != null) {
            // Scales the full decode to the fixed 160x90 size and recycles the original to free
            // its pixels at once.
            val bitmap = Bitmap.createScaledBitmap(bmp, 160, 90, true)
            bmp.recycle()
            return bitmap
        }
        return null
    }

    private fun getJSONByFileName(fileName: String): String? {
        var extFileStr: String? = ""
        synchronized(mExFileInfo) {
            val json = mExFileInfo[fileName]
            if (json != null) {
                extFileStr = json.toString()
                return extFileStr
            }
        }
        return extFileStr
    }

    override fun OnFunSDKResult(msg: Message, ex: MsgContent): Int {
        when (msg.what) {
            // image download results
            EUIMSG.DOWNLOAD_RECORD_BIMAGE, EUIMSG.CLOUD_DOWNLOAD_THUMBNAIL -> {
                // The row gets status 3 and the returned path. The full refresh then runs the
                // cache and disk lookup for every row.
                if (ex.seq < data.size) {
                    val fileFunFile = data[ex.seq]
                    if (fileFunFile != null) {
                        fileFunFile.fileData.downloadStatus = 3
                        fileFunFile.capTempPath = ex.str
                        notifyDataSetChanged()
                    }
                }
            }
        }
        return 0
    }

    private fun checkAndLoadBmps() {
        // Starts a new thread on each call; rows are refreshed only through messages posted to
        // mHandler.
        object : Thread() {
            override fun run() {
                FunLog.d("test", "-------------checkAndLoadBmps Begin")
                var i = 0
                // The length is fixed at the start, and the loop stops early if the list is
                // emptied. Each position waits 200 ms, so 5 positions take at least one second.
                val len = mDispPosition.size
                while (i < len) {
                    if (mDispPosition.size <= 0) return
                    try {
                        sleep(200)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    val position = mDispPosition[i]
                    FunLog.d("test", "-------------Position:$position")
                    if (checkItemBitmap(position) && mHandler != null) {
                        val msg = Message()
                        msg.what = MESSAGE_SEARCH_FILE_SUCCESS
                        msg.arg1 = position
                        mHandler.sendMessage(msg)
                    }
                    i++
                }
                // The final check passes isDownload false, so it only looks for files already on
                // disk. If one is missing, a rescan is queued 5 s later, and any pending rescan is
                // removed first so only one waits.
                if (!checkDispItemBitmap() && retryCounter < RETRY_MAX_NUM) {
                    retryCounter++
                    mHandler?.removeMessages(MESSAGE_SEARCH_FILE_PICTURE)
                    mHandler?.sendEmptyMessageDelayed(MESSAGE_SEARCH_FILE_PICTURE, 5000)
                }
            }
        }.start()
    }

    private fun checkItemBitmap(position: Int): Boolean {
        val item = data[position]
        // Rows whose file name isValidPath rejects are skipped. position must be a valid index
        // into data.
        if (item != null && FunPath.isValidPath(item.getFileName())) {
            if (loadBitmap(position, true) != null) {
                return true
            }
        }
        return false
    }

    private fun checkDispItemBitmap(): Boolean {
        var i = 0
        val len = mDispPosition.size
        while (i < len) {
            // Returns false at the first listed row without a decodable local thumbnail; an empty
            // list gives true.
            if (data[mDispPosition[i]] == null || loadBitmap(mDispPosition[i], false) == null) {
                return false
            }
            i++
        }
        return true
    }

    override fun onDeviceFileDownStart(isStartSuccess: Boolean, nSeq: Int) {
    }

    override fun onDeviceFileDownProgress(totalSize: Int, progress: Int, nSeq: Int) {
    }

    /**
     * arg1 carries nSeq, but the handler refreshes all rows regardless of it.
     */
    override fun onDeviceFileDownCompleted(funDevice: FunDevice?, path: String?, nSeq: Int) {
        if (mHandler != null) {
            val msg = Message()
            msg.what = MESSAGE_SEARCH_FILE_SUCCESS
            msg.arg1 = nSeq
            mHandler.sendMessage(msg)
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so the
     * adapter must be built on a Looper thread. Messages posted from the scan thread are handled
     * on that thread.
     */
    private val mHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGE_SEARCH_FILE_INFO -> {
                }
                MESSAGE_SEARCH_FILE_PICTURE -> checkAndLoadBmps()

                MESSAGE_SEARCH_FILE_SUCCESS -> notifyDataSetChanged()
            }
        }
    }
}
