/*
 * Plays back the recordings stored on a camera device for one chosen day. The device is looked up
 * from the serial that navTo passes in, and onSearchFile asks FunSupport for all files between
 * 00:00:00 and 23:59:59 of that day. The answer arrives through the record listener and fills both
 * a horizontal file strip and a time ruler, and the first file starts playing. Tapping a file,
 * moving the ruler to a time inside a file, or dragging the seek bar all end in
 * playRecordVideoByFile or a seek on mFunVideoView. mHandler runs a 500 ms progress-refresh loop
 * and a 300 ms seek debounce on the main thread.
 */
package management.lxgdgj.com.xmcamera.act

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper

import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.norbemex.baselibrary.utils.DateUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_remote_videos.*

import management.lxgdgj.com.xmcamera.FunPath
import management.lxgdgj.com.xmcamera.FunSupport
import management.lxgdgj.com.xmcamera.R
import management.lxgdgj.com.xmcamera.adapter.FileAdapter
import management.lxgdgj.com.xmcamera.config.OPCompressPic
import management.lxgdgj.com.xmcamera.listener.OnFunDeviceOptListener
import management.lxgdgj.com.xmcamera.listener.OnFunDeviceRecordListener
import management.lxgdgj.com.xmcamera.models.FunDevRecordFile
import management.lxgdgj.com.xmcamera.models.FunDevice
import management.lxgdgj.com.xmcamera.models.FunFileData
import management.lxgdgj.com.xmcamera.sdk.struct.H264_DVR_FILE_DATA
import management.lxgdgj.com.xmcamera.sdk.struct.H264_DVR_FINDINFO
import management.lxgdgj.com.xmcamera.utils.CommonTimerTask
import management.lxgdgj.com.xmcamera.widget.FunVideoView
import management.lxgdgj.com.xmcamera.widget.TimeRuleView

class RemoteVideosActivity : BaseActivity<Any, BasePresenter<Any>>(), OnFunDeviceRecordListener,
    OnFunDeviceOptListener, MediaPlayer.OnPreparedListener {
    var calendar: Calendar? = null
    private var mFunDevice: FunDevice? = null
    private var isSound = true
    private var mCurrentTime: String = ""
    /**
     * Message ids handled by mHandler. Refresh messages reschedule themselves, seek messages carry
     * the target progress in arg1, and onPrepared posts the set-image message.
     */
    private val MESSAGE_REFRESH_PROGRESS = 256
    private val MESSAGE_SEEK_PROGRESS = 257
    private val MESSAGE_SET_IMAGE = 258
    /**
     * Counts elapsed time while a local recording runs. A new instance is made each time recording
     * starts, and it is cancelled when recording stops.
     */
    var mCommonTimer: CommonTimerTask? = null
    /**
     * Holds the FunFileData list for the searched day. The ruler listener also searches its data
     * to map a time of day to a file.
     */
    private val fileAdapter = FileAdapter()
    override fun setLayID(): Int {
        return R.layout.activity_remote_videos
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    /**
     * The order of steps matters here. Views are wired first, then the device is looked up and
     * calendar created, because the final onSearchFile dereferences both calendar and mFunDevice
     * with !!. A device must therefore exist for the passed serial.
     */
    override fun todo() {
        setToolbarTitle("远程录像")
        mCurrentTime = DateUtil.formatToYMD(System.currentTimeMillis())
        setRightText(mCurrentTime ?: "")
        setRightTextClickListener(View.OnClickListener {
            DatePickerDialog(this@RemoteVideosActivity, object :
                DatePickerDialog.OnDateSetListener {
                // DatePicker gives a 0-based month, which is the same base Calendar.set expects,
                // so no adjustment is made here. onSearchFile adds 1 when it builds the search.
                override fun onDateSet(view: DatePicker?, mYear: Int, mMonth: Int, mDay: Int) {
                    (calendar)?.apply {
                        set(mYear, mMonth, mDay)
                    }
                    // Shows the picked day as yyyy-MM-dd, then searches again so the strip and
                    // ruler follow the new date.
                    setRightText(SimpleDateFormat("yyyy-MM-dd").format(calendar!!.time))
                    onSearchFile()
                }
            }, calendar!!.get(Calendar.YEAR), calendar!!.get(Calendar.MONTH),
                calendar!!.get(Calendar.DAY_OF_MONTH)).show()

        })
        initRecycleView()
        mFunVideoView!!.setOnPreparedListener(this@RemoteVideosActivity)
        initSeekBar()
        initTimeRuleView()
        btn_minute!!.setOnClickListener {
            time_rule_view2!!.setMode(TimeRuleView.Mode.MINUTE)
        }
        btn_hour!!.setOnClickListener { time_rule_view2!!.setMode(TimeRuleView.Mode.HOUR) }
        initControlBar()

        // The serial is read under the same "device" key that navTo writes.
        val devSn = intent.getStringExtra("device")
        mFunDevice = FunSupport.getInstance().findDeviceBySn(devSn)
        calendar = Calendar.getInstance()
        // Runs only if the serial matched a device. It prepares that serial's temp path and gives
        // the adapter the device its items belong to.
        mFunDevice?.let { funDevice ->
            FunPath.onCreateSptTempPath(funDevice.getSerialNo());
            fileAdapter.setFunDevice(funDevice)
        }
        // These listeners are registered with the shared FunSupport instance, so callbacks may
        // arrive for any device. onDeviceFileListChanged filters them by id. onDestroy removes
        // them.
        FunSupport.getInstance().registerOnFunDeviceRecordListener(this)
        FunSupport.getInstance().registerOnFunDeviceOptListener(this)
        onSearchFile()
    }

    /**
     * The orientation buttons only request an orientation. Showing and hiding the matching
     * controls happens in onConfigurationChanged once the change arrives.
     */
    private fun initControlBar() {//切换为竖屏
        btn_portrait_screen.setOnClickListener {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        //切换为横屏
        btn_landscape.setOnClickListener { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE  }
        //用户点击竖屏截图//用户点击横屏截图
        btn_v_screenshot.setOnClickListener(operateOnClick)
        btn_h_screenshot.setOnClickListener(operateOnClick)
        //用户点击竖屏录像//用户点击横屏录像
        btn_v_video.setOnClickListener(operateOnClick)
        btn_h_video.setOnClickListener(operateOnClick)
        //用户点击声音//
        iv_video_sound.setOnClickListener {
            // Flips the mute state and keeps the icon in step. playRecordVideoByFile turns sound
            // on for every new file without changing isSound or this icon.
            isSound = !isSound
            mFunVideoView.setMediaSound(isSound)
            if (isSound) {
                iv_video_sound.setImageResource(R.drawable.ic_svg_sound_open)
            } else {
                iv_video_sound.setImageResource(R.drawable.ic_svg_sound_off)
            }
        }
    }

    /**
     * One listener is shared by the portrait and landscape buttons. It branches on the view id, so
     * both layouts capture or record the same way.
     */
    private val operateOnClick = View.OnClickListener{
        when(it?.id){
            R.id.btn_v_screenshot,R.id.btn_h_screenshot ->{
                // An empty path from captureImage is treated as a failed capture. Otherwise the
                // toast shows where the image was stored.
                val imgPath = mFunVideoView.captureImage(null)
                if (TextUtils.isEmpty(imgPath)) {
                    showToast( "抓拍失败")
                }else{
                    showToast("抓拍成功 存储:$imgPath")
                }

            }
            R.id.btn_v_video,R.id.btn_h_video ->{
                // bRecord picks the branch, so the same button starts a recording and then stops
                // it. Stopping also cancels the elapsed-time counter.
                if (mFunVideoView.bRecord) {
                    mFunVideoView.stopRecordVideo()
                    if (mCommonTimer !=null ){
                        mCommonTimer!!.cancel()
                    }
                   showToast("录制完成 存储:" + mFunVideoView.getFilePath())
                } else {
                    mFunVideoView.startRecordVideo(null)
                    mCommonTimer = CommonTimerTask()
                    mCommonTimer?.start()
                    mCommonTimer?.setOnTimeChangeListener(object : CommonTimerTask.OnTimeChangeListener {
                        // Each tick shows the elapsed time as a whole number and switches the
                        // landscape record button to its active icon. onStop restores the icon and
                        // hides the label.
                        override fun onChange(time: Long) {
                            tv_recording_time.visibility = View.VISIBLE
                            tv_recording_time.text = time.toInt().toString()
                            btn_h_video!!.setImageResource(R.drawable.icon_camera_h_video_s)
                        }

                        override fun onStop() {
                            tv_recording_time.text = "录制完成"
                            tv_recording_time.visibility = View.GONE
                            btn_h_video!!.setImageResource(R.drawable.icon_camera_h_video)
                        }

                    })
                    showToast("开启录制功能，再次点击停止录制")
                }
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built, so messages
     * run on the main thread. A refresh message updates the progress and posts the next one 500 ms
     * later, so the loop keeps going until cleanProgressInterval removes it.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MESSAGE_REFRESH_PROGRESS) {
                refreshProgress()
                resetProgressInterval()
            } else if (msg.what == MESSAGE_SEEK_PROGRESS) {
                // arg1 is the seek bar progress, in seconds from the start of the playing file.
                seekRecordVideo(msg.arg1)
            } else if (msg.what == MESSAGE_SET_IMAGE) {

            }
        }
    }

    /**
     * The file strip is horizontal, and a LinearSnapHelper settles an item after each fling.
     * Tapping an item plays it and marks it as the playing index.
     */
    private fun initRecycleView() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        rv_file.layoutManager = linearLayoutManager
        val startSnapHelper = LinearSnapHelper()
        startSnapHelper.attachToRecyclerView(rv_file)
        rv_file.adapter = fileAdapter
        fileAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            fileAdapter.getItem(i)?.let {
                playRecordVideoByFile(it)
                fileAdapter.setPlayIndex(i)
            }
        }
    }

    /**
     * time is a second of the day. A file matches only when time is strictly between its begin and
     * end seconds. For example, a file from 10:00:00 to 10:30:00 covers 36000 to 37800, so 36500
     * matches but 36000 does not. The first match is played.
     */
    private fun initTimeRuleView() {
        time_rule_view2!!.setOnTimeChangeListener { time, formatTime ->
            tv_display_time!!.text = mCurrentTime + " " + formatTime
            val listData = fileAdapter.data.filter {
                (DateUtil.getSecond(it.beginTimeStr) < time && DateUtil.getSecond(it.endTimeStr) > time)
            }
            if (listData.isNotEmpty()) {
                playRecordVideoByFile(listData[0])
                val index = fileAdapter.data.indexOf(listData[0])
                // A match at index 0 scrolls to 0. Any later match scrolls the list to the item
                // after it.
                if (index==0){
                    rv_file.scrollToPosition(0)
                }else{
                    rv_file.scrollToPosition(index+1)
                }
                fileAdapter.setPlayIndex(index)

            } else {
                // When no file covers the chosen time, playback stops and the current selection is
                // left as it is.
                mFunVideoView!!.stopPlayback()
            }
        }
    }

    /**
     * Only user drags lead to a seek. Setting progress from code has fromUser false, so
     * refreshProgress never triggers one. Each drag replaces the pending message, so only the last
     * position within 300 ms is sought.
     */
    private fun initSeekBar() {
        seekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser && mHandler != null) {
                    mHandler.removeMessages(MESSAGE_SEEK_PROGRESS)
                    val message = Message()
                    message.what = MESSAGE_SEEK_PROGRESS
                    message.arg1 = progress
                    mHandler.sendMessageDelayed(message, 300)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Calendar.MONTH is 0-based, so 1 is added. For example, 5 March gives 2 and is sent as 3. The
     * search covers the whole day on the device's current channel. The result arrives later
     * through onDeviceFileListChanged or onDeviceFileListGetFailed.
     */
    internal fun onSearchFile() {
        val timeData = intArrayOf(calendar!!.get(Calendar.YEAR), calendar!!.get(
            Calendar.MONTH) + 1, calendar!!.get(Calendar.DAY_OF_MONTH))
        val funSearchFileParam = H264_DVR_FINDINFO()
        funSearchFileParam.st_1_nFileType = 0
        funSearchFileParam.st_2_startTime.st_0_dwYear = timeData[0]
        funSearchFileParam.st_2_startTime.st_1_dwMonth = timeData[1]
        funSearchFileParam.st_2_startTime.st_2_dwDay = timeData[2]
        funSearchFileParam.st_2_startTime.st_3_dwHour = 0
        funSearchFileParam.st_2_startTime.st_4_dwMinute = 0
        funSearchFileParam.st_2_startTime.st_5_dwSecond = 0
        funSearchFileParam.st_3_endTime.st_0_dwYear = timeData[0]
        funSearchFileParam.st_3_endTime.st_1_dwMonth = timeData[1]
        funSearchFileParam.st_3_endTime.st_2_dwDay = timeData[2]
        funSearchFileParam.st_3_endTime.st_3_dwHour = 23
        funSearchFileParam.st_3_endTime.st_4_dwMinute = 59
        funSearchFileParam.st_3_endTime.st_5_dwSecond = 59
        funSearchFileParam.st_0_nChannelN0 = mFunDevice!!.CurrChannel

        FunSupport.getInstance().requestDeviceFileList(mFunDevice, funSearchFileParam)
    }

    private fun MasktoInt(channel: Int): Int {
        val maskofchannel = 0 or (1 shl channel)
        System.out.println("TTTT-------maskofchannel = $maskofchannel")
        return maskofchannel
    }

    /**
     * Both record-list callbacks only toast a value: the error code on failure, or the file count
     * on success.
     */
    override fun onRequestRecordListFailed(errCode: Int?) {
        showToast("$errCode")
    }

    override fun onRequestRecordListSuccess(files: MutableList<FunDevRecordFile>?) {
        showToast("${files?.size}")
    }

    /**
     * On failure the strip and the ruler are both emptied, so nothing from the previous day stays
     * visible.
     */
    override fun onDeviceFileListGetFailed(funDevice: FunDevice?) {
        fileAdapter.setNewInstance(mutableListOf())
        time_rule_view2!!.setTimes(ArrayList())
    }

    /**
     * return inside the inline apply leaves this whole method, so lists for other devices are
     * ignored. apply returns its receiver, so the elvis return fires only when funDevice is null.
     * files is expected to be non-null once the id matches.
     */
    override fun onDeviceFileListChanged(funDevice: FunDevice?, files: Array<out H264_DVR_FILE_DATA>?) {
        val mFunFiles = mutableListOf<FunFileData>()
        funDevice?.apply {
            if (id == mFunDevice?.id) {
                for (file in files!!) {
                    val fileData = FunFileData(file, OPCompressPic())
                    mFunFiles.add(fileData)
                }
            } else {
                return
            }
        } ?: return
        // An empty result only clears the strip. Otherwise the first file starts playing and is
        // marked as playing.
        if (mFunFiles.size==0) {
            fileAdapter.setNewInstance(mutableListOf())
        }else{
            fileAdapter.setNewInstance(mFunFiles)
            playRecordVideoByFile(mFunFiles[0])
            fileAdapter.setPlayIndex(0)
        }
        val list = ArrayList<TimeRuleView.TimeBean>()
        mFunFiles.forEach {
            // For a recording that crosses midnight, the start is taken from the file only when it
            // begins on the selected day, and is 0 otherwise. The end is taken from the file only
            // when it ends on the selected day, and is the last second of the day otherwise.
            if (DateUtil.dateCompare(it.beginDate,it.endDate) != 0){
                // 跨天的录像只保留当天的部分
                val startTm = if (DateUtil.dateCompare(calendar?.time,it.beginDate)==0 ){
                    DateUtil.getSecond(it.beginTimeStr).toInt()
                }else{
                    0
                }
                val endTm = if (DateUtil.dateCompare(calendar?.time,it.endDate)==0 ){
                    DateUtil.getSecond(it.endTimeStr).toInt()
                }else{
                    24 * 3600 - 1
                }
                // Example: with 5 March selected, a file from 4 March 23:50 to 5 March 00:10
                // begins on another day, so its start is 0. It ends on the selected day, so its
                // end is 600 seconds, and the ruler shows 0 to 600.
                list.add(TimeRuleView.TimeBean(startTm, endTm, R.color.color_80cbc4))
            }else{
                // A file that starts and ends on the same day uses its own begin and end seconds
                // unchanged.
                list.add(TimeRuleView.TimeBean(DateUtil.getSecond(it.beginTimeStr).toInt(),
                    DateUtil.getSecond(it.endTimeStr).toInt(), R.color.color_80cbc4))
            }
        }
        time_rule_view2!!.setTimes(list)

    }

    override fun onDeviceLoginSuccess(funDevice: FunDevice?) {

    }

    override fun onDeviceLoginFailed(funDevice: FunDevice?, errCode: Int?) {

    }

    override fun onDeviceOptionSuccess(funDevice: FunDevice?, option: String?) {

    }

    override fun onDeviceOptionFailed(funDevice: FunDevice?, option: String?, errCode: Int?) {

    }

    override fun onDeviceGetConfigSuccess(funDevice: FunDevice?, configName: String?, nSeq: Int) {
        // Any successful config fetch for any device triggers a new file search for the current
        // day.
        onSearchFile()
    }

    override fun onDeviceGetConfigFailed(funDevice: FunDevice?, errCode: Int?) {
    }

    override fun onDeviceSetConfigSuccess(funDevice: FunDevice?, configName: String?) {

    }

    override fun onDeviceSetConfigFailed(funDevice: FunDevice?, configName: String?, errCode: Int?) {

    }

    override fun onDeviceChangeInfoSuccess(funDevice: FunDevice?) {

    }

    override fun onDeviceChangeInfoFailed(funDevice: FunDevice?, errCode: Int?) {

    }

    override fun onDeviceFileListChanged(funDevice: FunDevice?) {

    }

    /**
     * Stops any current playback first, then shows the buffering overlay before starting the new
     * file. The listeners are set again for each file and replace the earlier ones. onPlay sets
     * the seek range, onPlayPosition moves the bar, and completion fills it.
     */
    private fun playRecordVideoByFile(recordFile: FunFileData) {
        mFunVideoView!!.stopPlayback()
        tv_load_text!!.setText(R.string.media_player_buffering)
        li_load!!.visibility = View.VISIBLE
        mFunVideoView.playRecordByFile(mFunDevice!!.devSn, recordFile.fileData, mFunDevice!!.CurrChannel)
        mFunVideoView.setMediaSound(true)
        mFunVideoView.setOnVideoPlayListener(object : FunVideoView.onVideoPlayListener {
            override fun onPlayPosition(second: Long) {
                refreshProgress()
            }

            override fun onPlayCompleted() {
                seekBar.progress = seekBar.max

            }

            override fun onPlay(bgn: Long, due: Long) {
                refreshPlayInfo()
            }

        })
        // The buffering overlay is shown and hidden from the player's buffering info events.
        // Returning true marks each info event as handled.
        mFunVideoView.setOnInfoListener(object : MediaPlayer.OnInfoListener {
            override fun onInfo(player: MediaPlayer, what: Int, extra: Int): Boolean {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    tv_load_text!!.setText(R.string.media_player_buffering)
                    li_load!!.visibility = View.VISIBLE
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    li_load!!.visibility = View.GONE
                }
                return true
            }
        })
    }

    /**
     * position is an absolute time in seconds, and the bar counts from the file's startTime. For
     * example, a start of 36000 and a position of 36090 give a progress of 90. Nothing is updated
     * while the position is 0 or less.
     */
    private fun refreshProgress() {
        val second = mFunVideoView?.position ?: 0
        if (second > 0) {
            val sdf = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            tv_current_progress.text = sdf.format(Date(second.toLong() * 1000))
            Log.i("TTTT", "TTTT----" + sdf.format(Date(second.toLong() * 1000)))
            seekBar.progress = second - mFunVideoView!!.startTime
            System.out.println("播放录像时间：" + sdf.format(Date(second.toLong() * 1000)))
            System.out.println("播放录像时间2：" + sdf.format(Date(second.toLong() * 1)))
        }
    }

    /**
     * The bar's maximum is the file length in seconds. For example, 36000 to 37800 gives 1800. The
     * refresh loop starts only for a valid range. Otherwise any pending refresh is removed.
     */
    private fun refreshPlayInfo() {
        val startTm = mFunVideoView.startTime
        val endTm = mFunVideoView.endTime
        val max = endTm - startTm
        Log.i("startTm", "TTTT----" + startTm)
        Log.i("endTm", "TTTT----" + endTm)
        Log.i("MaxProgress", "TTT----" + max)
        if (startTm > 0 && endTm > startTm) {
            val sdf = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            tv_current_progress!!.text = sdf.format(Date(startTm * 1000.toLong()))
            tv_max_progress!!.text = sdf.format(Date(endTm * 1000.toLong()))
            seekBar.max = max
            seekBar.progress = 0
            resetProgressInterval()
        } else {
            cleanProgressInterval()
        }
    }

    /**
     * Once the player is prepared, the seek range is set and a frame is captured. The image path
     * is then posted to mHandler after 200 ms.
     */
    override fun onPrepared(mp: MediaPlayer?) {

        refreshPlayInfo()
        val imgPath = mFunVideoView!!.captureImage(null)

        mHandler.sendMessageDelayed(Message.obtain().apply {
            this.what = MESSAGE_SET_IMAGE
            this.obj = imgPath
        }, 200)

    }

    /**
     * This reverses the mapping in refreshProgress: a progress of 90 with a startTime of 36000
     * seeks to 36090.
     */
    private fun seekRecordVideo(second: Int) {
        if (mFunVideoView != null) {
            val time = second + mFunVideoView.startTime
            mFunVideoView.seek(time)
        }
    }

    /**
     * Removing before posting again keeps at most one refresh message pending.
     */
    private fun resetProgressInterval() {
        if (mHandler != null) {
            mHandler!!.removeMessages(MESSAGE_REFRESH_PROGRESS)
            mHandler!!.sendEmptyMessageDelayed(MESSAGE_REFRESH_PROGRESS, 500)
        }
    }

    private fun cleanProgressInterval() {
        if (mHandler != null) mHandler!!.removeMessages(MESSAGE_REFRESH_PROGRESS)
    }

    companion object {
        const val H_Hide_UI = 1
        fun navTo(activity: Activity,devSn:String){
            activity.startActivity(Intent(activity,RemoteVideosActivity::class.java).apply {
                putExtra("device",devSn)
            })
        }
    }


    /**
     * Landscape hides the portrait controls and toolbar, shows controller2 and lets the video fill
     * the height. Portrait does the reverse, and updateFunVideoViewSize sets the video height.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateFunVideoViewSize()
        if (resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
        ) {
            this@RemoteVideosActivity.runOnUiThread(object : Runnable{
                override fun run() {
                    portrait_screen_layout.visibility = View.GONE
                    v_toolbar.visibility = View.GONE
                    controller2.visibility = View.VISIBLE
                    rl_video_content.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            })

        } else if (resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT
        ) {
            this@RemoteVideosActivity.runOnUiThread(object : Runnable{
                override fun run() {
                    portrait_screen_layout.visibility = View.VISIBLE
                    v_toolbar.visibility = View.VISIBLE
                    controller2.visibility = View.GONE
                }
            })

        }
    }

    private fun updateFunVideoViewSize() {

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        ) {
            val layoutParames =
                rl_video_content.layoutParams
            layoutParames.height = ViewGroup.LayoutParams.MATCH_PARENT

        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val layoutParames =
                rl_video_content.layoutParams

            // In portrait the video area's height is set to the screen width, so the area's height
            // equals the width of the screen.
            layoutParames.height = width
        }
    }

    /**
     * The default display's width in pixels in the current orientation, read again on each access.
     */
    private val width: Int
        get() {
            val wm = getSystemService(
                WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay
            return d.width
        }

    /**
     * In landscape, Back returns to portrait instead of closing the screen. In both cases the key
     * press is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            ) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        FunSupport.getInstance().removeOnFunDeviceRecordListener(this)
        FunSupport.getInstance().removeOnFunDeviceOptListener(this)
        fileAdapter.release()
    }
}
