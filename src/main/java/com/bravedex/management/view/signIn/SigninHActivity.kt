/*
 * Runs the office check-in screen. An AMap location listener writes each good fix's address to the
 * screen, keeps its coordinate, and asks the attendance-place presenter for the places at that
 * point, which can then replace the address text. A background TimeThread sends message 1 to
 * mHandler every second, and the handler redraws the HH:mm clock. The punch button sends the last
 * stored coordinate to the fieldwork presenter; when that succeeds the screen shows a toast and
 * opens the camera screen. onDestroy stops the thread and clears any pending clock message.
 */
package com.bravedex.management.view.signIn

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.PresenterListEntity
import com.bravedex.management.mvp.contract.FieldworkContract
import com.bravedex.management.mvp.contract.SigninPOIContract
import com.bravedex.management.mvp.presenter.FieldworkPresenterImpl
import com.bravedex.management.mvp.presenter.SigninPOIPresenterImpl
import com.bravedex.management.view.camera.MyCameraActivity
import com.norbemex.baselibrary.bean.KVEntity
import com.norbemex.baselibrary.constants.Constants

/**
 * Check-in screen that shows the current address from an AMap location fix and a clock refreshed
 * once a second; the punch clocks in at the fix and then opens the clock-in photo.
 */
class SigninHActivity : BaseActivity<FieldworkContract.View, FieldworkPresenterImpl>(), FieldworkContract.View,
    SigninPOIContract.View {
    /**
     * Separate from the base presenter, this one returns its results through onShowPoiData.
     */
    private val places = SigninPOIPresenterImpl(this)
    /**
     * Stays empty until the first successful fix, so a punch before any fix sends an empty
     * coordinate.
     */
    private var coordinate = ""
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Kept so that onDestroy can interrupt the thread.
     */
    private var timeThread: TimeThread? = null
    var mLocationListener =
        AMapLocationListener { location ->
            if (location == null || location.errorCode != 0) return@AMapLocationListener
            val currentLat = location.latitude
            val currentLon = location.longitude
            LatLng(currentLat, currentLon)
            findViewById<TextView>(R.id.shiftLocation).setText(location.address)
            // "longitude,latitude", as the attendance places keep their coordinate
            coordinate = "${location.longitude},${location.latitude}"
            // The places that come back replace the address text only when the list is not empty.
            places.getAttendancePlaces(Constants.CHECKIN_OFFICE, coordinate)
            PoiSearchUtils()
        }
    var mHandler: Handler = object : Handler() {
        //接收到消息后处理
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what = 1 is handled, which matches the message that TimeThread sends.
            when (msg.what) {
                1 -> {
                    val time: Long = System.currentTimeMillis()
                    // Uses a 24-hour format, so 9:05 pm shows as "21:05".
                    var sdf = DateFormat.format("HH:mm", time);
                    findViewById<TextView>(R.id.currentTime).text = sdf
                }
            }
        }
    }

    override fun initPresenter(): FieldworkPresenterImpl {
        return FieldworkPresenterImpl()
    }

    override fun todo() {
        // Has to run before startLocation, because that call uses !! on the client that
        // initLocation creates.
        initLocation()
        mLocationClient!!.startLocation()
        // The thread runs until it is interrupted when the screen is destroyed.
        timeThread = TimeThread().also { it.start() }
        findViewById<TextView>(R.id.toolbar_title).setText(getString(R.string.checkOnWorkAttendance));
        findViewById<TextView>(R.id.toolbar_title)
            .setTextColor(ContextCompat.getColor(this@SigninHActivity, R.color.common_white));
        findViewById<LinearLayout>(R.id.toolbar_view)
            .setBackgroundColor(
                ContextCompat.getColor(
                    this@SigninHActivity,
                    R.color.color_42b0ed
                )
            );
        findViewById<TextView>(R.id.toolbar_right_tv).setText(getString(R.string.more));
        findViewById<TextView>(R.id.toolbar_right_tv)
            .setTextColor(ContextCompat.getColor(this@SigninHActivity, R.color.common_white));

        findViewById<ImageView>(R.id.punch)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Success comes back through onSignedInSuccess.
                    presenter.getFieldworkPunch(mapOf("coordinate" to coordinate))
                }
            })
        findViewById<TextView>(R.id.toolbar_right_tv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(Intent(this@SigninHActivity,SigninSettingActivity::class.java))
                }
            })
    }


    private fun initLocation() {
        //初始化client
        mLocationClient = AMapLocationClient(this)
        if (mLocationClient != null) {
            mLocationClient!!.setLocationListener(mLocationListener)
        }
        // The options are applied only after the listener is attached to the client.
        initLocationOptoion()
    }


    private fun initLocationOptoion() {
        //初始化AMapLocationClientOption对象
        mLocationOption = AMapLocationClientOption()
        if (mLocationOption != null) {
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        }

        if (mLocationOption != null) {
            mLocationOption!!.setOnceLocationLatest(true)
        }

        if (mLocationOption != null) {
            // Mock locations are not accepted, so only real fixes are reported.
            mLocationOption!!.isMockEnable = false
        }

        if (mLocationOption != null) {
            mLocationOption!!.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
        }

        // If there is no client, the options are built but never applied.
        if (null == mLocationClient) {
            return
        }
        if (mLocationClient != null) {
            mLocationClient!!.setLocationOption(mLocationOption)
        }
        //设置场景模式后调用一次stop
        if (mLocationClient != null) {
            mLocationClient!!.stopLocation()
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_signin_h
    }

    /** The attendance places whose range holds the fix are shown in place of its address. */
    override fun onShowPoiData(list: List<KVEntity>) {
        if (list.isNotEmpty()) {
            // Two places named A and B show as "A、B"; an empty list keeps the address from the
            // fix.
            findViewById<TextView>(R.id.shiftLocation).text = list.joinToString("、") { it.value }
        }
    }

    /**
     * Left empty, since this screen does nothing with list results.
     */
    override fun onObtainListSucceed(mListData: List<PresenterListEntity>) {
    }

    override fun onSignedInSuccess() {
        showToast("打卡成功")
        // The camera screen opens only after the punch has succeeded.
        startActivity(Intent(this@SigninHActivity, MyCameraActivity::class.java))
    }

    override fun onDestroy() {
        // Interrupting the thread first stops new ticks, and removeMessages then drops any tick
        // that is already queued, so the clock is not redrawn after destroy.
        timeThread?.interrupt()
        timeThread = null
        mHandler.removeMessages(1)
        super.onDestroy()
    }

    // Posts a tick to mHandler once a second to refresh the clock.
    inner class TimeThread : Thread() {
        override fun run() {
            super.run()
            // An interrupt is printed and ends the loop.
            do {
                try {
                    // An interrupt during the sleep, or one that arrives between sleeps, makes
                    // this call throw, and that ends the loop.
                    sleep(1000)
                    val message = Message()
                    // 1 is the only what value that mHandler acts on.
                    message.what = 1
                    mHandler!!.sendMessage(message)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    return
                }
            } while (true)
        }
    }
}
