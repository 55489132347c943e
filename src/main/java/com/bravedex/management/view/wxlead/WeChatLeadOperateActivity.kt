/*
 * Shows numbered instructions for opening a WeChat service. Its main button asks for storage
 * permissions, saves a bundled QR code image to external storage, registers the image with the
 * gallery and then opens WeChat. The source field, which the generated Autowired class fills from
 * the "source" intent extra, decides what to hide: ABOUT hides the toolbar and HOME_PAGE hides the
 * skip view. A permission denial only shows a toast. A write failure stops the method before the
 * gallery, toast and WeChat steps.
 */
package com.bravedex.management.view.wxlead

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 *
 * 微信引导操作页面
 */
@Route(path = "/App/WeChatLeadOperate")
class WeChatLeadOperateActivity : BaseActivity<Any,BasePresenter<Any>>() {
    override fun setLayID(): Int  = R.layout.activity_we_chat_lead_operate

    @JvmField
    var source = HOME_PAGE

    override fun initPresenter(): BasePresenter<Any>? = BasePresenter()

    override fun todo() {
        // setForegroundColor colors only the text appended just before it, so only 扫一扫, 相册 and 关注
        // show in color_42b0ed.
        SpanUtils.with(findViewById(R.id.tv_content) as TextView)
                .append("1、点击下方“截图并前往微信开通服务”按钮；\n" +
                        "2、打开微信进入“")
                .appendLine()
                .append("扫一扫").setForegroundColor(ContextCompat.getColor(this, R.color.color_42b0ed)).append("”，点击右上角").append("相册").setForegroundColor(ContextCompat.getColor(this, R.color.color_42b0ed)).append("，选取二维码后进行识别；")
                .append("\n")
                .append("3、识别成功后，").append("关注").setForegroundColor(ContextCompat.getColor(this, R.color.color_42b0ed)).append("示例科技服务号，点击绑定账号，即可开通微信便捷服务；")
                .create()
        findViewById<Button>(R.id.tv_to_wechat).setOnClickListener {
            // When several permissions are requested, RxPermissions emits one combined Boolean. It
            // is true only if both storage permissions are granted, so a single denial takes the
            // toast branch.
            RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(isGranted: Boolean) {
                            if (isGranted) {//同意所有权限
                                // The QR code is decoded from the drawable on each tap and saved
                                // under a fixed name, so repeated taps rewrite the same file.
                                saveImageToGallery(this@WeChatLeadOperateActivity, BitmapFactory.decodeResource(resources, R.drawable.icon_oaks_qr_code),"demoapp_qr_code.jpg")
                            }else{
                                ToastUtils.showShort("您拒绝相应的权限,因此App部分功能无法正常使用，请到系统权限设置页面开启相关权限")
                            }
                        }
                    })
        }
        findViewById<TextView>(R.id.tv_leapfrog).setOnClickListener {
            finish()
        }
        // Any other source value leaves both the toolbar and the skip view visible.
        when(source){
            ABOUT -> {
                findViewById<View>(R.id.toolbar_view).visibility = View.GONE
            }
            HOME_PAGE -> {
                findViewById<TextView>(R.id.tv_leapfrog).visibility = View.GONE
            }else->{}
        }
    }


    companion object {
        const val ABOUT = 1//从关于APP进入
        const val HOME_PAGE = 2//从首次登陆引导进入
    }

    fun toWeChat(){
        try {
            var uri = Uri.parse("weixin://");
            var intent = Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * 保存bitmap到本地并插入系统图库，然后前往微信
     */
    fun saveImageToGallery(context: Context, bmp: Bitmap, fileName: String) {
        // 首先保存图片
        var appDir = File(Environment.getExternalStorageDirectory(), "demoapp")
        // mkdir creates only the final demoapp folder, directly under the external storage root.
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        // For fileName demoapp_qr_code.jpg, this resolves to <external
        // storage>/demoapp/demoapp_qr_code.jpg.
        val file = File(appDir.absolutePath + "/" + fileName)
        // Write failures are logged and end the method here.
        try {
            val fos = FileOutputStream(file)
            // Quality 100 is the highest JPEG quality setting, so the QR code is compressed as
            // little as the format allows.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        // 其次把文件插入到系统图库
        try {
            // insertImage adds a gallery entry titled fileName from the file on disk. Only
            // FileNotFoundException is caught here.
            MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, fileName, null)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // 最后通知图库更新
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://${file.absolutePath}")))
        // The success toast and jump to WeChat run even if inserting failed.
        showToast("截图成功,前往微信")
        // WeChat opens last, so the saved image is already in the gallery when the user picks it
        // from the album in WeChat.
        toWeChat()
    }
}
