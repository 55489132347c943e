package com.bravedex.management.view.qrcode

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils

class QrCodeActivity : BaseActivity<Any, BasePresenter<Any>>(){
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()
    override fun setLayID(): Int {
        return R.layout.activity_qr_code
    }


    override fun todo() {
        setToolbarTitle("扫一扫")
        // If the camera permission is already granted, the scanner opens at once without a request
        // prompt.
        if(ContextCompat.checkSelfPermission(this, permission[0]) == PackageManager.PERMISSION_GRANTED){
            //拥有相机权限
            initQrCode()
        }else{
            RxPermissions(this)
                .request(*permission)
                .subscribe { granted ->
                    if (granted) {
                        //用户已经同意该权限
                        initQrCode()
                    } else {
                        // On denial no scanner is added, and the screen shows only this toast.
                        ToastUtils.showShort("您已拒绝访问摄像头,无法使用 扫一扫")
                    }
                }
        }

    }

    private fun initQrCode() {
        val captureFragment = CaptureFragment()
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera)
        captureFragment.setAnalyzeCallback(analyzeCallback)
        // replace swaps out any fragment already in the container, so only one scanner is shown
        // there.
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment).commit()
    }

    val permission = arrayOf(Manifest.permission.CAMERA)

    private val analyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS)
            bundle.putString(CodeUtils.RESULT_STRING, result)
            resultIntent.putExtras(bundle)
            this@QrCodeActivity?.let {
                it.setResult(RESULT_OK, resultIntent)
                finish()
            }

        }

        override fun onAnalyzeFailed() {
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED)
            // On failure the result string is empty, and RESULT_TYPE is set to RESULT_FAILED.
            bundle.putString(CodeUtils.RESULT_STRING, "")
            resultIntent.putExtras(bundle)
            this@QrCodeActivity?.let {
                // Failure also reports RESULT_OK, so the caller's result code alone does not show
                // that decoding failed.
                it.setResult(RESULT_OK, resultIntent)
                finish()
            }
            // The toast is requested after finish, while the activity is closing.
            showToast("无法识别")
        }
    }
}
