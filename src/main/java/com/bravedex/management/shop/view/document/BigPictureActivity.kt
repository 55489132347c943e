package com.bravedex.management.shop.view.document

import android.view.View
import android.widget.ProgressBar
import android.graphics.drawable.Drawable
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import uk.co.senab.photoview.PhotoView

/**
 * Full-size picture from "imgurl" (a URL or a local path), zoomable with two fingers, under the
 * title "name". A tap on the picture closes the screen.
 */
@Route(path = "/App/BigPicture")
class BigPictureActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun setLayID(): Int = R.layout.activity_big_picture

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        val name = intent.getStringExtra("name")
        val imgUrl = intent.getStringExtra("imgurl")
        // An absent or empty name falls back to the same default title that the chat thumbnail
        // passes.
        setToolbarTitle(if (name.isNullOrEmpty()) "查看图片" else name)
        val photoView = findViewById<PhotoView>(R.id.pv_big_picture)
        val progress = findViewById<ProgressBar>(R.id.pb_big_picture)
        // The tap listener is attached before the empty-URL check, so it is in place on both
        // paths.
        photoView.setOnPhotoTapListener { _, _, _ -> finish() }
        if (imgUrl.isNullOrEmpty()) {
            progress.visibility = View.GONE
            showToast("图片地址为空")
            return
        }
        Glide.with(this).load(imgUrl)
            .error(R.drawable.ic_default)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    progress.visibility = View.GONE
                    showToast("图片加载失败")
                    // Returning false lets Glide go on and show the error drawable set above.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    progress.visibility = View.GONE
                    // Returning false lets Glide put the drawable into the PhotoView itself.
                    return false
                }
            })
            .into(photoView)
    }
}
