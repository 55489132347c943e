package management.lxgdgj.com.xmcamera.act

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.lib.FunSDK
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.CameraEntity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.model.CameraModel
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.pop.CommonPopupMenu
import com.bravedex.management.common.utils.UserUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DrawImageUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference

import management.lxgdgj.com.xmcamera.DialogInputCameraPassword
import management.lxgdgj.com.xmcamera.FunDevicePassword
import management.lxgdgj.com.xmcamera.FunError
import management.lxgdgj.com.xmcamera.FunSupport
import management.lxgdgj.com.xmcamera.R
import management.lxgdgj.com.xmcamera.common.UIFactory
import management.lxgdgj.com.xmcamera.config.ChannelSystemFunction
import management.lxgdgj.com.xmcamera.listener.OnFunDeviceOptListener
import management.lxgdgj.com.xmcamera.models.FunDevType
import management.lxgdgj.com.xmcamera.models.FunDevice
import management.lxgdgj.com.xmcamera.models.FunStreamType
import management.lxgdgj.com.xmcamera.sdk.struct.H264_DVR_FILE_DATA
import management.lxgdgj.com.xmcamera.utils.CameraAnim
import management.lxgdgj.com.xmcamera.utils.CommonTimerTask
import management.lxgdgj.com.xmcamera.utils.DialogUtils
import management.lxgdgj.com.xmcamera.utils.TalkManager
import management.lxgdgj.com.xmcamera.widget.FunVideoView
import management.lxgdgj.com.xmcamera.widget.XmlRadioButton

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 * Receives device login and config results through OnFunDeviceOptListener, and buffering start and
 * end through MediaPlayer.OnInfoListener on the video view.
 */
class XmCameraActivity : BaseActivity<Any, BasePresenter<Any>>(), OnFunDeviceOptListener, MediaPlayer.OnInfoListener {
    override fun setLayID(): Int {
        return R.layout.activity_xm_camera
    }

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    companion object {
        const val CAMERA_ID = "cameraId"
        const val DEV_SN = "devSn"
        const val DEV_NAME = "devName"
        const val LOGIN_PSW = "loginPsw"
        const val OWNER = "owner"
        // Message code that MyHandler turns into hideVideoControlBar; it is sent with a delay and
        // removed again whenever the bars are shown or hidden by hand.
        const val H_Hide_UI = 1
        // Starts this screen from any activity, passing the server-side camera id alongside the
        // SDK serial, display name and login password.
        fun navTo(activity: Activity,
                  cameraId: Int,
                  devsn: String,
                  devName: String,
                  loginPsw: String) {
            val intent = Intent(activity, XmCameraActivity::class.java)
            intent.putExtra(CAMERA_ID, cameraId)
            intent.putExtra(DEV_SN, devsn)
            intent.putExtra(DEV_NAME, devName)
            intent.putExtra(LOGIN_PSW, loginPsw)
            activity.startActivity(intent)
        }
    }

    private var isInit: Boolean = false
    /**
     * True while two-way talk is running; openIntercom flips it on each tap, and onDestroy uses it
     * to decide whether talk must be stopped.
     */
    private var isIntercom: Boolean = false
    private var mFunDevice: FunDevice? = null
    var isShowHorizontalScreenOperation: Boolean = false
    /**
     * Built once in initTalkManager from the device serial; it stays null until then, which
     * openIntercom tolerates.
     */
    private var mTalkManager: TalkManager? = null
    /**
     * Recording timer; a new one is created for each recording start and cancelled on stop or in
     * onDestroy.
     */
    private var mCommonTimer: CommonTimerTask? = null

    /**
     * Sound starts on; initFunVideoView applies it to the stream, and the sound button inverts it
     * and swaps the icon.
     */
    private var isSound = true

    /**
     * Screen setup. The device fields come from the Intent, the owner check runs on the server,
     * the SDK listener is registered before any login so the callbacks reach this activity, and
     * then the click handlers are wired.
     */
    override fun todo() {
        setToolbarTitle("摄像头")
        mRightIv = findViewById(R.id.toolbar_right_iv)
        mRightIv?.let {
            it.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_svg_more))
            it.setOnClickListener { view -> showPopupMenu(view) }
        }
        // A missing DEV_SN, DEV_NAME or LOGIN_PSW extra becomes an empty string, so the later
        // FunSupport calls never get a null serial from here.
        mFunDevice = FunDevice().also {
            it.devSn = intent.getStringExtra(DEV_SN) ?: ""
        }
        mFunDevice?.devName = intent.getStringExtra(DEV_NAME) ?: ""
        mFunDevice?.loginPsw = intent.getStringExtra(LOGIN_PSW) ?: ""
        // Defaults to 0 when the extra is absent; every CameraModel call and the detail route use
        // this id.
        mCameraId = intent.getIntExtra(CAMERA_ID, 0)


        // Asynchronous; its only effect is to show or hide the menu icon once the server answers.
        getCamera(mCameraId)
        if (isEmpty(mFunDevice?.loginPsw)) {
            mFunDevice?.loginPsw = ""
        }
        val name = mFunDevice?.devName ?: ""
        setToolbarTitle(name)
        findViewById<TextView>(R.id.tv_camera_name).setText(mFunDevice?.devName ?: "")
        findViewById<TextView>(R.id.tv_camera_name2).setText(mFunDevice?.devName ?: "")
        supportActionBar?.hide()
        // 向SDK注册监听设备登录回调接口
        FunSupport.getInstance().registerOnFunDeviceOptListener(this)

        // 更新播放窗口尺寸
        updateFunVideoViewSize()

        // With an already logged-in and connected device, the SystemInfo config and channel
        // function are requested directly; otherwise loginDevice runs, and its success callback
        // starts the video.
        if (mFunDevice != null) {
            if (mFunDevice!!.hasLogin() && mFunDevice!!.hasConnected()) {
                FunSupport.getInstance().requestDeviceConfig(mFunDevice, "SystemInfo")
                val sys = ChannelSystemFunction()
                FunSupport.getInstance().requestDeviceCmdGeneral(mFunDevice, sys)
            } else {
                // 尝试登录
                loginDevice()
            }
        }


        // The listeners are bound in this order before isInit is set, so onResume can rely on the
        // views being wired.
        initOperating()
        initTalkManager()
        initDisplayMode()
        isInit = true
        findViewById<AppCompatTextView>(R.id.btn_v_local).setOnClickListener {
            val intent = Intent(this@XmCameraActivity, LocalVideosActivity::class.java)
            startActivity(intent)
        }
        findViewById<AppCompatTextView>(R.id.btn_v_replay).setOnClickListener {
            val intent = Intent(this@XmCameraActivity, RemoteVideosActivity::class.java)
            // Hands the device serial to the playback list under the "device" key.
            intent.putExtra("device", mFunDevice!!.devSn)
            startActivity(intent)


        }
        // Slides the video action bar in or out; CameraAnim gets the current screen width for the
        // animation.
        findViewById<ImageView>(R.id.expansion).setOnClickListener {
            CameraAnim(this, findViewById<RelativeLayout>(R.id.videp_actionBar), findViewById<ImageView>(R.id.expansion), getWidth()).toggle()

        }

    }

    /**
     * Server-side camera id, distinct from the SDK serial in mFunDevice; it is the key for unbind,
     * scrap, rename, token and detail requests.
     */
    private var mCameraId: Int = 0

    /**
     * Fetches the camera record and shows the more-actions icon only when UserUtils says the
     * current user owns it, so non-owners never reach the management menu.
     */
    private fun getCamera(cameraId: Int) {
        CameraModel().getCamera(cameraId, "", object : OnHttpEntityListener<CameraEntity>() {
            override fun onSucceed(tag: Any?, bean: CameraEntity) {
                if (UserUtils.getInstance().compareOwner(bean.owner)) {
                    mRightIv?.visibility = View.VISIBLE
                } else {
                    mRightIv?.visibility = View.GONE
                }
            }
        })
    }


    private var mRightIv: ImageView? = null

    /**
     * Builds the management menu. Each FunctionItem carries an int type that the click handler
     * switches on; for example, tapping the reboot entry delivers 139, which calls rebootDev with
     * the device serial.
     */
    private fun showPopupMenu(view: View) {
        val menu = CommonPopupMenu(this)
        val list: MutableList<FunctionItem> = mutableListOf()
        list.add(FunctionItem(R.drawable.icon_pop_unbind, "解绑", 110))
        list.add(FunctionItem(R.drawable.icon_pop_rename, "重命名", 109))
        list.add(FunctionItem(R.drawable.icon_pop_restart, "重启", 139))
        list.add(FunctionItem(R.drawable.icon_pop_reset, "恢复默认设置", 140))
        list.add(FunctionItem(R.drawable.icon_pop_detail, "详情", 121))
        list.add(FunctionItem(R.drawable.icon_hotwords_setting, "设置", 141))
        menu.addMenu(list)
        menu.show(view)
        menu.setOnItemClickListener(object : CommonPopupMenu.OnItemListener {
            override fun onClick(item: FunctionItem) {
                when (item.type) {
                    109 -> {
                        renameCamera()
                    }
                    110 -> {
                        unBindCamera()
                    }
                    121 -> {
                        navToDetail()
                    }
                    // The settings page receives the whole FunDevice, not only its serial.
                    141 -> mFunDevice?.let { XmCameraSetConfigActivity.navTo(this@XmCameraActivity, it) }
                    139 -> {
                        mFunDevice?.let {
                            // Reboot and factory defaults go straight to the device via FunSupport
                            // by serial, with no confirmation dialog.
                            FunSupport.getInstance().rebootDev(it.devSn)
                        }
                    }
                    140 -> {
                        mFunDevice?.let {
                            FunSupport.getInstance().defaultSetting(it.devSn)
                        }
                    }
                    111 -> {
                        logOutCamera()
                    }
                }
            }
        })
    }

    /**
     * Opens the detail page through the ARouter path, passing the server camera id as "CameraId".
     */
    private fun navToDetail() {
        ARouter.getInstance().build("/App/CameraUnboundDetails").withInt("CameraId", mCameraId).navigation()
    }

    /**
     * Asks for confirmation before a permanent removal; the server call runs only when the
     * dialog's define callback fires.
     */
    private fun logOutCamera() {

        DialogUtils.showWarning(this, "报废提示", "提示：点击确定后设备将从系统永久删除，是否确认将设备报废？", object : DialogUtils.DialogOnClickListener2 {
            override fun define() {
                // The scrap request passes true to OnHttpSuccessListener, while unbind uses the
                // default. Both post event EventCode.REFRESH_CAMERA_LIST on success.
                CameraModel().cancelCamera(mCameraId, object : OnHttpSuccessListener(true) {
                    override fun onSuccess(tag: Any?, data: String) {
                        showToast("操作成功")
                        // finish only schedules the close, so the refresh event below is still
                        // posted.
                        finish()
                        EventBusUtils.post(EventMessage(EventCode.REFRESH_CAMERA_LIST))
                    }
                })
            }

        })

    }

    /**
     * Opens the rename page with the server id and the current name; nothing happens if mFunDevice
     * is null.
     */
    private fun renameCamera() {
        mFunDevice?.let {
            CameraRenameActivity.navTo(this, mCameraId, it.devName)
        }
    }

    /**
     * Confirms, then unbinds on the server; on success it tells the camera list to refresh and
     * closes this screen.
     */
    private fun unBindCamera() {
        DialogUtils.showWarning(this, "解绑提示", "提示:设备将与项目解除绑定且恢复至设备列表,是否确认解绑？", object : DialogUtils.DialogOnClickListener2 {
            override fun define() {
                CameraModel().unbindCamera(mCameraId, object : OnHttpSuccessListener() {
                    override fun onSuccess(tag: Any?, data: String) {
                        showToast("解绑成功")
                        EventBusUtils.post(EventMessage(EventCode.REFRESH_CAMERA_LIST))
                        finish()
                    }
                })
            }
        })
    }

    /**
     * First group of display-mode buttons; each id maps to a fixed int handed unchanged to
     * FunVideoView.setDisplay, e.g. o5r passes 8.
     */
    private val onClickListener2 = View.OnClickListener { v ->
        when (v?.id) {
            R.id.ball_sel -> {
                findViewById<FunVideoView>(R.id.mFunVideoView).setDisplay(0)
            }

            R.id.o5r -> {
                findViewById<FunVideoView>(R.id.mFunVideoView).setDisplay(8)
            }
            R.id.o3r -> {
                findViewById<FunVideoView>(R.id.mFunVideoView).setDisplay(9)
            }

            R.id.bowl -> {
                findViewById<FunVideoView>(R.id.mFunVideoView).setDisplay(2)
            }
            R.id.cylinder -> {
                findViewById<FunVideoView>(R.id.mFunVideoView).setDisplay(3)
            }
            R.id.o4r -> {
                findViewById<FunVideoView>(R.id.mFunVideoView).setDisplay(7)
            }
            R.id.o2r -> {
                findViewById<FunVideoView>(R.id.mFunVideoView).setDisplay(6)
            }
        }
    }
    /**
     * Second group of display-mode buttons; ball_sel2, o5r2 and o2r2 pass the same values as
     * ball_sel, o5r and o2r (0, 8 and 6).
     */
    private val onClickListener3 = View.OnClickListener { v ->
        when (v?.id) {
            R.id.ball_sel2 -> {
                findViewById<FunVideoView>(R.id.mFunVideoView).setDisplay(0)
            }
            R.id.rectangle -> {
                findViewById<FunVideoView>(R.id.mFunVideoView).setDisplay(10)
            }
            R.id.o5r2 -> {
                findViewById<FunVideoView>(R.id.mFunVideoView).setDisplay(8)
            }
            R.id.bowl_right -> {
                findViewById<FunVideoView>(R.id.mFunVideoView).setDisplay(1)
            }

            R.id.o2r2 -> {
                findViewById<FunVideoView>(R.id.mFunVideoView).setDisplay(6)
            }


        }
    }

    /**
     * Binds every display-mode radio button to one of the two shared listeners above.
     */
    private fun initDisplayMode() {
        findViewById<XmlRadioButton>(R.id.ball_sel).setOnClickListener(onClickListener2)
        findViewById<XmlRadioButton>(R.id.o5r).setOnClickListener(onClickListener2)
        findViewById<XmlRadioButton>(R.id.o3r).setOnClickListener(onClickListener2)
        findViewById<XmlRadioButton>(R.id.bowl).setOnClickListener(onClickListener2)

        findViewById<XmlRadioButton>(R.id.cylinder).setOnClickListener(onClickListener2)
        findViewById<XmlRadioButton>(R.id.o4r).setOnClickListener(onClickListener2)
        findViewById<XmlRadioButton>(R.id.o2r).setOnClickListener(onClickListener2)
        findViewById<XmlRadioButton>(R.id.ball_sel2).setOnClickListener(onClickListener3)
        findViewById<XmlRadioButton>(R.id.rectangle).setOnClickListener(onClickListener3)
        findViewById<XmlRadioButton>(R.id.o5r2).setOnClickListener(onClickListener3)
        findViewById<XmlRadioButton>(R.id.bowl_right).setOnClickListener(onClickListener3)
        findViewById<XmlRadioButton>(R.id.o2r2).setOnClickListener(onClickListener3)

    }

    /**
     * Shared by the portrait (btn_v_*) and landscape (btn_h_*) twins of each action, so both
     * layouts act the same.
     */
    private val operateOnClick = View.OnClickListener {
        when (it?.id) {
            R.id.btn_v_screenshot, R.id.btn_h_screenshot -> {
                // captureImage returns the saved path; an empty or null result counts as a failed
                // capture.
                val result = findViewById<FunVideoView>(R.id.mFunVideoView).captureImage(null)
                if (TextUtils.isEmpty(result)) {
                    showToast("抓拍失败")
                } else {
                    showToast("抓拍成功 存储:$result")
                }
            }
            R.id.btn_v_talkback, R.id.btn_h_talkback -> {
                // Talk needs the RECORD_AUDIO runtime permission; openIntercom runs only if it is
                // granted.
                RxPermissions(this).request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(Consumer {
                            if (it) {
                                openIntercom()
                            } else {
                                showToast("你已拒绝录音权限！该功能需要使用录音权限！")
                            }
                        })




            }
            // Recording is a toggle keyed on FunVideoView.bRecord; tapping the elapsed-time label
            // stops it as well.
            R.id.btn_v_video, R.id.btn_h_video, R.id.tv_recording_time -> {
                if (findViewById<FunVideoView>(R.id.mFunVideoView).bRecord) {
                    findViewById<FunVideoView>(R.id.mFunVideoView).stopRecordVideo()
                    mCommonTimer?.cancel()
                    showToast("录制完成 存储:${findViewById<FunVideoView>(R.id.mFunVideoView).filePath}")
                } else {
                    findViewById<FunVideoView>(R.id.mFunVideoView).startRecordVideo(null)
                    // The timer reports elapsed seconds through onChange, which shows the label
                    // and switches both record buttons to their stop icons.
                    mCommonTimer = CommonTimerTask()
                    mCommonTimer?.start()
                    mCommonTimer?.setOnTimeChangeListener(object : CommonTimerTask.OnTimeChangeListener {
                        override fun onChange(time: Long) {
                            findViewById<TextView>(R.id.tv_recording_time).visibility = View.VISIBLE
                            // For example, time 5 shows "录制中:5秒".
                            findViewById<TextView>(R.id.tv_recording_time).setText("录制中:${time.toInt()}秒")
                            DrawImageUtils.setDrawTop(this@XmCameraActivity, findViewById<AppCompatTextView>(R.id.btn_v_video), R.drawable.icon_camera_video_stop)
                            findViewById<ImageView>(R.id.btn_h_video).setImageResource(R.drawable.icon_camera_h_video_s)
                        }

                        // Runs when the timer stops; it hides the elapsed-time label and restores
                        // the landscape record icon.
                        override fun onStop() {
                            findViewById<TextView>(R.id.tv_recording_time).setText("录制完成")
                            findViewById<TextView>(R.id.tv_recording_time).visibility = View.GONE
                            findViewById<ImageView>(R.id.btn_h_video).setImageResource(R.drawable.icon_camera_video)
                        }
                    })

                    showToast("开启录制功能，再次点击停止录制")
                }
            }
        }
    }

    /**
     * Wires the capture, record and talk buttons to operateOnClick, then the sound toggle and the
     * orientation buttons.
     */
    private fun initOperating() {
        findViewById<AppCompatTextView>(R.id.btn_v_screenshot).setOnClickListener(operateOnClick)
        findViewById<ImageView>(R.id.btn_h_screenshot).setOnClickListener(operateOnClick)
        findViewById<AppCompatTextView>(R.id.btn_v_video).setOnClickListener(operateOnClick)
        findViewById<ImageView>(R.id.btn_h_video).setOnClickListener(operateOnClick)
        findViewById<TextView>(R.id.tv_recording_time).setOnClickListener(operateOnClick)
        findViewById<AppCompatTextView>(R.id.btn_v_talkback).setOnClickListener(operateOnClick)
        findViewById<ImageView>(R.id.btn_h_talkback).setOnClickListener(operateOnClick)
        //音量
        findViewById<AppCompatImageView>(R.id.iv_video_sound).setOnClickListener {
            // The flag is inverted before use, so the first tap turns sound off because isSound
            // starts true.
            isSound = !isSound
            findViewById<FunVideoView>(R.id.mFunVideoView).setMediaSound(isSound)
            if (isSound) {
                findViewById<AppCompatImageView>(R.id.iv_video_sound).setImageResource(R.drawable.ic_svg_sound_open)
            }else{
                findViewById<AppCompatImageView>(R.id.iv_video_sound).setImageResource(R.drawable.ic_svg_sound_off)
            }
        }

        //全屏操作
        findViewById<AppCompatImageView>(R.id.iv_h_back).setOnClickListener {
            // The landscape back arrow and btn_portrait_screen both request portrait, and
            // btn_landscape requests landscape; the layout swap itself is done in
            // onConfigurationChanged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        findViewById<ImageView>(R.id.btn_portrait_screen).setOnClickListener {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        findViewById<AppCompatImageView>(R.id.btn_landscape).setOnClickListener {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }

    }

    /**
     * Starts the live stream; onDeviceLoginSuccess is its only caller. The loading layer shown
     * here stays up until onInfo reports that buffering has ended.
     */
    private fun initFunVideoView() {
        // 全景摄像头初始化参数
        if (mFunDevice?.devType == FunDevType.EE_DEV_LAMP_FISHEYE) {
            findViewById<FunVideoView>(R.id.mFunVideoView).setFishEye(true)
        }
        findViewById<LinearLayout>(R.id.layout_loading).visibility = View.VISIBLE
        findViewById<FunVideoView>(R.id.mFunVideoView).setStreamType(FunStreamType.STREAM_MAIN)
        findViewById<FunVideoView>(R.id.mFunVideoView).setMediaSound(isSound)
        // Binds the view to the device serial and its current channel, which starts the main
        // stream.
        findViewById<FunVideoView>(R.id.mFunVideoView).setRealDevice(mFunDevice?.devSn, mFunDevice!!.CurrChannel)
        findViewById<FunVideoView>(R.id.mFunVideoView).setOnTouchListener(onVideoViewTouchListener)
        findViewById<FunVideoView>(R.id.mFunVideoView).setOnInfoListener(this)

    }

    /**
     * Shows the SDK error text; for error -11406 it also invalidates the device's cached
     * "Uart.PTZPreset" config.
     */
    override fun onDeviceGetConfigFailed(funDevice: FunDevice?, errCode: Int?) {
        showToast(FunError.getErrorStr(errCode))
        if (errCode != null && errCode == -11406 && funDevice != null) {
            funDevice.invalidConfig("Uart.PTZPreset")
        }
    }

    /**
     * The success and file-list callbacks below have empty bodies here; only the failure callbacks
     * produce feedback.
     */
    override fun onDeviceGetConfigSuccess(funDevice: FunDevice?, configName: String?, nSeq: Int) {
    }

    override fun onDeviceChangeInfoFailed(funDevice: FunDevice?, errCode: Int?) {
        showToast(FunError.getErrorStr(errCode))
    }

    override fun onDeviceChangeInfoSuccess(funDevice: FunDevice?) {
    }

    override fun onDeviceOptionFailed(funDevice: FunDevice?, option: String?, errCode: Int?) {
        showToast(FunError.getErrorStr(errCode))
    }

    override fun onDeviceSetConfigFailed(funDevice: FunDevice?, configName: String?, errCode: Int?) {
        showToast(FunError.getErrorStr(errCode))
    }

    override fun onDeviceSetConfigSuccess(funDevice: FunDevice?, configName: String?) {
    }

    override fun onDeviceOptionSuccess(funDevice: FunDevice?, option: String?) {
    }

    override fun onDeviceFileListChanged(funDevice: FunDevice?) {
    }

    override fun onDeviceFileListChanged(funDevice: FunDevice?, datas: Array<H264_DVR_FILE_DATA>?) {
    }

    override fun onDeviceFileListGetFailed(funDevice: FunDevice?) {
    }

    /**
     * Login success is the only path to initFunVideoView, so the video never starts without a
     * successful login.
     */
    override fun onDeviceLoginSuccess(funDevice: FunDevice?) {

        showToast("登录成功")

        // 初始化播放视频控件
        initFunVideoView()
    }

    /**
     * The toast shows the numeric code followed by the SDK message, e.g. "-11301" and then its
     * error text.
     */
    override fun onDeviceLoginFailed(funDevice: FunDevice?, errCode: Int?) {
        // 登录失败
        showToast(errCode.toString() + "" + FunError.getErrorStr(errCode))
        // 密码错误时让用户重新输入
        if (errCode != null && errCode == -11301) {
            showInputPasswordDialog()
        }
    }

    /**
     * After input, the new password is stored and the login is retried; another wrong password
     * returns to onDeviceLoginFailed, which opens this dialog again.
     */
    private fun showInputPasswordDialog() {
        val dialog = DialogInputCameraPassword()
        dialog.show(supportFragmentManager, "inputpsw")
        dialog.setOnInputCompletedListener(object : DialogInputCameraPassword.OnInputCompletedListener {
            override fun onCompleted(psw: String) {
                mFunDevice?.loginPsw = psw
                onDeviceSaveNativePws()

                loginDevice()
            }
        })
    }

    /**
     * Asynchronous; the result arrives in onDeviceLoginSuccess or onDeviceLoginFailed on this
     * listener.
     */
    private fun loginDevice() {
        FunSupport.getInstance().requestDeviceLogin(mFunDevice)
    }

    /**
     * Saves the password in up to three places: the FunDevicePassword store, the SDK's local
     * password for user "admin" when saveNativePassword is set, and the server as the camera
     * token, whose response is ignored.
     */
    fun onDeviceSaveNativePws() {
        // 保存密码到本地
        FunDevicePassword.getInstance().saveDevicePassword(mFunDevice!!.getDevSn(), mFunDevice?.loginPsw)
        // 是否需要保存密码到库
        if (FunSupport.getInstance().saveNativePassword) {
            FunSDK.DevSetLocalPwd(mFunDevice!!.getDevSn(), "admin", mFunDevice?.loginPsw)
        }
        CameraModel().setCameraToken(mCameraId, mFunDevice?.loginPsw ?: "", object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {

            }
        })
    }

    /**
     * The video height is resized first, then the control sets are swapped: landscape shows
     * controller2 and h_toolbar, while portrait shows controller1, controller3 and v_toolbar.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateFunVideoViewSize()



        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //这是横屏
            runOnUiThread(Runnable {


                findViewById<LinearLayout>(R.id.controller1).visibility = View.GONE

                findViewById<LinearLayout>(R.id.controller2).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.controller3).visibility = View.GONE

                findViewById<View>(R.id.v_toolbar).visibility = View.GONE

                findViewById<LinearLayout>(R.id.h_toolbar).visibility = View.VISIBLE
                // This repeats the MATCH_PARENT height that updateFunVideoViewSize already set for
                // landscape.
                findViewById<RelativeLayout>(R.id.rl_video_content).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT


            })
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //这是竖屏
            runOnUiThread(Runnable {

                findViewById<LinearLayout>(R.id.controller1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.controller2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.controller3).visibility = View.VISIBLE
                findViewById<View>(R.id.v_toolbar).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.h_toolbar).visibility = View.GONE

            })
        }

    }

    /** 自动隐藏控制条 */
    private val AUTO_HIDE_CONTROL_BAR_DURATION = 1000L * 10
    /**
     * Runs the delayed H_Hide_UI message; it returns early if the activity held in the
     * WeakReference is gone.
     */
    inner class MyHandler(activity: AppCompatActivity) : Handler() {
        private val mActivity: WeakReference<AppCompatActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (mActivity.get() == null) {
                return
            }
            when (msg.what) {
                H_Hide_UI ->
                    hideVideoControlBar()
            }
        }
    }

    /**
     * Each finger lift toggles the bars based on controller2's visibility; it returns false so the
     * video view still gets the event.
     */
    private val onVideoViewTouchListener = View.OnTouchListener { view, motionEvent ->
        if (motionEvent?.action == MotionEvent.ACTION_UP) {
            if (findViewById<LinearLayout>(R.id.controller2).visibility == View.VISIBLE) {
                hideVideoControlBar()
            } else {
                showVideoControlBar()
            }
        }
        false
    }

    /**
     * Landscape only: it slides h_toolbar up by 48dp and controller2 down by 42dp over 200 ms,
     * then marks them GONE. In any orientation it collapses the video action bar and cancels any
     * pending auto-hide.
     */
    private fun hideVideoControlBar() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The end offset is negative, so the toolbar moves up and off screen; at 3x density
            // 48dp is -144 px.
            val hide2LandVideoToolBar = TranslateAnimation(0f, 0f, 0f, -UIFactory.dip2px(this, 48f).toFloat()).apply {
                duration = 200
            }
            findViewById<LinearLayout>(R.id.h_toolbar).startAnimation(hide2LandVideoToolBar)
            findViewById<LinearLayout>(R.id.h_toolbar).visibility = View.GONE

            if (findViewById<LinearLayout>(R.id.controller2).visibility != View.GONE) {
                val hide2LandConsole = TranslateAnimation(0f, 0f, 0f, UIFactory.dip2px(this, 42f).toFloat()).apply {
                    duration = 200
                }
                findViewById<LinearLayout>(R.id.controller2).startAnimation(hide2LandConsole)
                findViewById<LinearLayout>(R.id.controller2).visibility = View.GONE
            }

        }

        if (findViewById<RelativeLayout>(R.id.videp_actionBar).visibility != View.GONE) {
            CameraAnim(this, findViewById<RelativeLayout>(R.id.videp_actionBar), findViewById<ImageView>(R.id.expansion), getWidth()).toggle()
        }


        mHandler.removeMessages(H_Hide_UI)
    }

    /**
     * Reverses hideVideoControlBar in landscape, then in any orientation restarts the 10-second
     * auto-hide countdown.
     */
    private fun showVideoControlBar() {


        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val video2LandVideoToolBar = TranslateAnimation(0f, 0f, -UIFactory.dip2px(this, 48f).toFloat(), 0f).apply {
                duration = 200
            }
            findViewById<LinearLayout>(R.id.h_toolbar).startAnimation(video2LandVideoToolBar)
            findViewById<LinearLayout>(R.id.h_toolbar).visibility = View.VISIBLE
            // The console is animated only if it is hidden, so a second show does not replay the
            // slide.
            if (findViewById<LinearLayout>(R.id.controller2).visibility != View.VISIBLE) {
                val video2LandConsole = TranslateAnimation(0f, 0f, UIFactory.dip2px(this, 42f).toFloat(), 0f).apply {
                    duration = 200
                }
                findViewById<LinearLayout>(R.id.controller2).startAnimation(video2LandConsole)
                findViewById<LinearLayout>(R.id.controller2).visibility = View.VISIBLE
            }
        }


        mHandler.removeMessages(H_Hide_UI)
        mHandler.sendEmptyMessageDelayed(H_Hide_UI, AUTO_HIDE_CONTROL_BAR_DURATION)
    }

    /**
     * Toggles two-way talk; the flag and toast change even when mTalkManager is null.
     */
    internal fun openIntercom() {
        if (isIntercom) {
            if (null != mTalkManager) {
                mTalkManager!!.stopTalkByDoubleDirection()
            }
            isIntercom = false
            showToast("已关闭对讲")
        } else {
            if (null != mTalkManager) {// 对讲
                mTalkManager!!.startTalkByDoubleDirection(true, 0)
            }
            isIntercom = true
            showToast("对讲已开启,再次点击取消对讲")
        }
    }

    /**
     * The talk callbacks have empty bodies and isPressed always returns false; talk is driven only
     * by startTalkByDoubleDirection and stopTalkByDoubleDirection in openIntercom.
     */
    private fun initTalkManager() {
        mTalkManager = TalkManager(mFunDevice?.getDevSn(), object : TalkManager.OnTalkButtonListener {
            override fun isPressed(): Boolean {
                return false
            }

            override fun onUpdateUI() {

            }

            override fun OnCreateLinkResult(state: Int) {

            }

            override fun OnVoiceOperateResult(type: Int, state: Int) {

            }

            override fun OnCloseTalkResult(state: Int) {

            }
        })
    }

    /**
     * Landscape uses the full height and schedules the auto-hide; portrait sets the height to the
     * screen width, so a 1080 px wide screen gets a 1080 px tall video area.
     */
    private fun updateFunVideoViewSize() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<RelativeLayout>(R.id.rl_video_content).layoutParams.height =
                    ViewGroup.LayoutParams.MATCH_PARENT


            mHandler.removeMessages(H_Hide_UI)
            mHandler.sendEmptyMessageDelayed(H_Hide_UI, AUTO_HIDE_CONTROL_BAR_DURATION)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<RelativeLayout>(R.id.rl_video_content).layoutParams.height = getWidth()
        }
    }

    /**
     * Returns the display width in pixels for the current orientation, read through the
     * WindowManager's default display.
     */
    private fun getWidth(): Int {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return wm.defaultDisplay.width
    }

    /**
     * The loading layer is shown on every resume and hidden again by onInfo when buffering ends.
     */
    override fun onResume() {
        super.onResume()

        findViewById<LinearLayout>(R.id.layout_loading).visibility = View.VISIBLE
        if (isInit) {
            findViewById<FunVideoView>(R.id.mFunVideoView).resume()
        }
    }

    /**
     * Pauses the stream whenever the screen leaves the foreground; onResume resumes it.
     */
    override fun onPause() {
        super.onPause()
        findViewById<FunVideoView>(R.id.mFunVideoView).pause()
    }

    private val mHandler = MyHandler(this)

    /**
     * Clears pending auto-hide messages, stops the recording timer and any active talk, then
     * unregisters from FunSupport so no device callbacks reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        mCommonTimer?.cancel()
        if (isIntercom) {
            mTalkManager?.stopTalkByDoubleDirection()
            isIntercom = false
        }

        // 注销设备登录回调
        FunSupport.getInstance().removeOnFunDeviceOptListener(this)
    }

    /**
     * Back in landscape returns to portrait instead of leaving; in portrait it finishes. The key
     * is consumed either way.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            //如果是横屏
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                finish()
            }

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 701 and 702 are MediaPlayer's buffering-start and buffering-end codes: start shows the
     * buffering prompt, end hides the loading layer. It returns true for every code.
     */
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (what == 701) {
            findViewById<TextView>(R.id.tv_prompt).setText(R.string.media_player_buffering)
            findViewById<LinearLayout>(R.id.layout_loading).visibility = View.VISIBLE
        } else if (what == 702) {
            findViewById<LinearLayout>(R.id.layout_loading).visibility = View.GONE
        }
        return true
    }

    /**
     * Rename results arrive as event code EventCode.REFRESH_CAMARA_NAME with the new name as data. Non-string data sets
     * the name to null and the labels show empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        if (msg.code == EventCode.REFRESH_CAMARA_NAME) {
            mFunDevice?.devName = msg.data as? String
            findViewById<TextView>(R.id.tv_camera_name).setText(mFunDevice?.devName ?: "")
            findViewById<TextView>(R.id.tv_camera_name2).setText(mFunDevice?.devName ?: "")
            // The toolbar title gets the same new name as both name labels.
            setToolbarTitle(mFunDevice?.devName)
        }

    }


    override fun isRegisterEventBus(): Boolean {
        return true
    }

}
