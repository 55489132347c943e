/*
 * Runs a camera QR scanner screen. The camera starts in onStart once the CAMERA permission is
 * granted, stops in onStop and is released in onDestroy. Decoded text arrives through the
 * QRCodeView.Delegate callback, whether it came from the live camera or from an image picked
 * through the album toolbar action. A successful scan vibrates and restarts spotting. When the
 * text parses as JSON with name and id fields, the scan opens AddFriendsActivity with those
 * values.
 */
package com.bravedex.management.view.mine

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import org.json.JSONException
import org.json.JSONObject

class QRActivity : BaseActivity<Any, BasePresenter<Any>>(), QRCodeView.Delegate {



    override fun onScanQRCodeOpenCameraError() {
    }

    /**
     * Tracks the flashlight state locally and starts false, so the first tap on btn_light turns
     * the light on.
     */
    private var isopen = false
    override fun todo() {
        setToolbarTitle(getString(R.string.qr_code_barcode))
        setRightText(getString(R.string.album))
        setRightTextClickListener(View.OnClickListener {
            // The album picker allows one image and also offers the camera. Only the first
            // result's path goes to decodeQRCode, and its result comes back through
            // onScanQRCodeSuccess.
            Album.image(this).multipleChoice().camera(true)
                    .columnCount(3)
                    .selectCount(1)
                    .onResult(Action<ArrayList<AlbumFile>> { result ->
                        if (result.size >= 1) {
                            // Decode the QR code from the picked image
                            if(findViewById<ZBarView>(R.id.zbarview)!=null){
                                var path = result[0].path
                                findViewById<ZBarView>(R.id.zbarview).decodeQRCode(path)
                            }
                        }
                    })
                    .start()
        })
        findViewById<ZBarView>(R.id.zbarview).setDelegate(this)
        findViewById<ImageView>(R.id.btn_light).setOnClickListener {
            if (isopen){
                findViewById<ZBarView>(R.id.zbarview).closeFlashlight()
                isopen=false
            }else{
                findViewById<ZBarView>(R.id.zbarview).openFlashlight()
                isopen=true
            }
        }
    }

    override fun initPresenter(): BasePresenter<Any> = BasePresenter<Any>()

    override fun setLayID(): Int = R.layout.activity_qr
    override fun onScanQRCodeSuccess(result: String) {
        vibrate()
        // Spotting restarts before the empty check, so the scanner keeps looking even after an
        // empty result.
        findViewById<ZBarView>(R.id.zbarview).startSpot()
        if (TextUtils.isEmpty(result)) {
            return
        }
        showToast(result)
        var intent = Intent(this, AddFriendsActivity::class.java)
        try {
            // Text that is not JSON, or JSON without name or id, throws JSONException and no
            // screen opens. For example, {"name":"A","id":"7"} passes both extras.
            var json = JSONObject(result)
            intent.putExtra("name",json.getString("name"))
            intent.putExtra("id",json.getString("id"))
            startActivity(intent)
        } catch (e: JSONException) {
            e.printStackTrace();
        }
    }

    private fun vibrate() {
        var vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }
    /**
     * Permission is requested each time the activity becomes visible, so the camera resumes after
     * onStop has stopped it.
     */
    override fun onStart() {
        startCamera()
        super.onStart()
    }

    override fun onStop() {
        findViewById<ZBarView>(R.id.zbarview).stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        findViewById<ZBarView>(R.id.zbarview).onDestroy()
        super.onDestroy()
    }

    /**
     * The grant result arrives asynchronously. On grant, the camera, the scan frame and spotting
     * start in that order. On denial, only a toast is shown.
     */
    fun startCamera() {
        RxPermissions(this).request(Manifest.permission.CAMERA
        ).subscribe { it ->
            if (it) {
                findViewById<ZBarView>(R.id.zbarview).startCamera()  //打开后置摄像头
                findViewById<ZBarView>(R.id.zbarview).startSpotAndShowRect() //显示扫描框
                findViewById<ZBarView>(R.id.zbarview).startSpot()
            } else {
                showToast("你已拒绝授予App权限！将无法使用该功能")
            }
        }
    }

}
