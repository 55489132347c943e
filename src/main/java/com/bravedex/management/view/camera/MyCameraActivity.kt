/*
 * Shows a live preview from camera index 1 on a `SurfaceView` and saves a photo when the capture
 * button is tapped. `onResume` opens the camera and `onPause` or `surfaceDestroyed` releases it.
 * The preview is started by whichever of `onResume` or `surfaceCreated` finds both the camera and
 * the holder ready. A capture autofocuses first, and then the picture callback writes the bytes to
 * a file, adds it to the media store, broadcasts a media scan and restarts the preview.
 */
package com.bravedex.management.view.camera

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.hardware.Camera
import android.net.Uri
import android.provider.MediaStore
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MyCameraActivity : BaseActivity<Any, BasePresenter<Any>>(), SurfaceHolder.Callback {
    override fun setLayID() = R.layout.activity_my_camera

    override fun initPresenter() = BasePresenter<Any>()

    private var mCamera: Camera? = null;
    private var sfHolder: SurfaceHolder? = null;
    /**
     * Index passed to `Camera.open`. If that camera cannot be opened, `getCamera` returns null and
     * every `mCamera?.` call becomes a no-op.
     */
    private var cameraId = 1

    override fun todo() {
        setToolbarTitle("打卡拍照")
        sfHolder = findViewById<SurfaceView>(R.id.sfView).holder
        sfHolder?.addCallback(this);
        findViewById<TextView>(R.id.tv_photograph).setOnClickListener { capture(findViewById<TextView>(R.id.tv_photograph)) }
        findViewById<SurfaceView>(R.id.sfView).setOnClickListener {
            // A tap on the preview refocuses without a callback, so nothing else happens.
            mCamera?.autoFocus(null)
        }
    }

    /**
     * The preview is stopped before it is restarted on the changed surface. When no camera is
     * open, both calls do nothing.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        mCamera?.stopPreview()
        setStartPreview(mCamera, holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        setStartPreview(mCamera, holder);
    }

    /**
     * Catches any open failure, such as a missing camera or one in use, prints it and returns
     * null.
     */
    fun getCamera(): Camera? {
        var c: Camera? = null
        try {
            c = Camera.open(cameraId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return c
    }

    fun setStartPreview(camera: Camera?, holder: SurfaceHolder?) {
        if (camera != null && holder != null) {
            try {
                camera.setPreviewDisplay(holder)
                // Turns the preview 90 degrees. Any failure in these three calls is printed and
                // leaves the preview off.
                camera.setDisplayOrientation(90)
                camera.startPreview()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Clears the camera and sets `mCamera` to null, so the next `onResume` opens a fresh instance.
     */
    private fun releaseCamera() {
        if (mCamera != null) {
            mCamera?.stopPreview();
            mCamera?.setPreviewCallback(null);
            mCamera?.release()
            mCamera = null;
        }

    }

    /**
     * The picture is taken only when autofocus reports success. A failed focus takes no photo, so
     * the user must tap again.
     */
    fun capture(view: View) {
        val params = mCamera?.parameters
        params?.pictureFormat = PixelFormat.JPEG
        params?.setPreviewSize(800, 400)
        params?.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
        mCamera?.autoFocus(object : Camera.AutoFocusCallback {
            override fun onAutoFocus(success: Boolean, camera: Camera?) {
                if (success) {
                    mCamera?.takePicture(null, null, mpictureCallback)
                }
            }

        })

    }

    /**
     * Runs after `takePicture` delivers the image bytes. The file name is the current time in
     * milliseconds, for example 1700000000000.png. A write error is printed, and the media-store
     * insert and scan broadcast still run.
     */
    private val mpictureCallback: Camera.PictureCallback =
            Camera.PictureCallback { data, camera ->
                //存起来
                val file = File("/sdcard/" + System.currentTimeMillis() + ".png")
                try {
                    val fos = FileOutputStream(file)
                    fos.write(data)
                    fos.close()
                    showToast("拍照成功")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                MediaStore.Images.Media.insertImage(contentResolver, BitmapFactory.decodeFile(file.absolutePath), file.name, "打卡拍照")

                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                sendBroadcast(intent)
                // The Camera API stops the preview after `takePicture`, so it is restarted here to
                // keep the view live.
                mCamera?.startPreview()

            }

    override fun onResume() {
        super.onResume()
        // The camera is opened only when none is held, so a resume without a prior pause does not
        // reopen it.
        if (null == mCamera) {
            mCamera = getCamera()
            if (null != sfHolder && null != mCamera) {
                setStartPreview(mCamera, sfHolder);
            }
        }
    }

    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    /**
     * Swaps the surface width and height and returns an exact match if one exists. Otherwise it
     * returns the size whose width/height ratio is closest to the swapped ratio. For a 1080x1920
     * surface the target is 1920x1080 (about 1.778), so 1280x720 (1.778) beats 640x480 (1.333). An
     * empty list returns null, and on ties the earlier size wins because the comparison is strict.
     */
    protected fun getCloselyPreSize(surfaceWidth: Int, surfaceHeight: Int,
                                    preSizeList: List<Camera.Size>): Camera.Size? {
        val ReqTmpWidth: Int
        val ReqTmpHeight: Int
        ReqTmpWidth = surfaceHeight
        ReqTmpHeight = surfaceWidth
        for (size in preSizeList) {
            if (size.width == ReqTmpWidth && size.height == ReqTmpHeight) {
                return size
            }
        }

        // 得到与传入的宽高比最接近的size
        val reqRatio = (ReqTmpWidth.toFloat()) / ReqTmpHeight
        var curRatio: Float
        var deltaRatio: Float
        var deltaRatioMin = java.lang.Float.MAX_VALUE
        var retSize: Camera.Size? = null
        for (size in preSizeList) {
            curRatio = size.width.toFloat() / size.height
            deltaRatio = Math.abs(reqRatio - curRatio)
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio
                retSize = size
            }
        }
        return retSize
    }
}
