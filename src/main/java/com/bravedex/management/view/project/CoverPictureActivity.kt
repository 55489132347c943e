/*
 * Shows one image full screen and lets the user save it to the gallery or, when the caller allows
 * it, pick a replacement that is uploaded. The intent supplies the image url, an upload type and a
 * target. A non-zero type together with a non-empty target reveals the reselect button.
 * Reselecting opens the album picker and sends the first chosen path to the file-post presenter
 * with the stored type and target. When the upload call completes, the screen notifies others and
 * closes.
 */
package com.bravedex.management.view.project

import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.utils.ImageSaveUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import kotlinx.android.synthetic.main.photo_view_layout.*

class CoverPictureActivity : BaseActivity<Any, BasePresenter<Any>>() {


    override fun setLayID(): Int = R.layout.photo_view_layout

    override fun todo() {
        setToolbarTitle("图片")
        val url: String? = intent.getStringExtra("ImageUrl")
        param_type = intent.getIntExtra("type", 0)
        param_target = intent.getStringExtra("target") ?: ""

        // Loading is skipped when isEmpty reports the url empty; the same placeholder drawable is
        // passed for both image slots.
        if (!isEmpty(url)) {
            ImageloadUtils.load(
                this,
                photo_view,
                url,
                R.drawable.ic_placeholder,
                R.drawable.ic_placeholder
            )
        }

        // The type and target are what the upload is sent with. Without both, the button keeps its
        // layout visibility, though its click listener is still attached below.
        if (param_type != 0 && !isEmpty(param_target)) {
            reselect.visibility = View.VISIBLE
        }

        reselect.setOnClickListener(View.OnClickListener {
            selectImage()
        })

        save.setOnClickListener(View.OnClickListener {
            val drawable = photo_view.getDrawable()
            // Only bitmap-backed drawables are saved; for any other drawable type the tap does
            // nothing and shows no toast.
            if (drawable is BitmapDrawable) {
                //  BitmapDrawable转换成Bitmap
                val bd = drawable
                val bitmap = bd.getBitmap()
                val saveImageToGallery = ImageSaveUtils.saveImageToGallery(this, bitmap)
                if (saveImageToGallery) {
                    showToast("保存成功")
                } else {
                    showToast("保存失败")
                }
            }
        })

    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }


    var param_type: Int = 0
    // Separate from the BasePresenter returned by initPresenter; uploads go only through this
    // instance.
    var presenterPostFile = FilePostPresenterImpl()
    var param_target: String = ""
    private fun selectImage() {
        Album.image(this)
            .multipleChoice()
            .camera(true)
            .columnCount(3)
            .selectCount(1)
            .onResult(object : Action<ArrayList<AlbumFile>> {
                override fun onAction(result: ArrayList<AlbumFile>) {
                    updateHeadPortrait(result)
                }
            })
            .start()
    }

    private fun updateHeadPortrait(result: java.util.ArrayList<AlbumFile>?) {
        if (result == null) return
        val list: ArrayList<String> = ArrayList()
        if (result.size > 0) {
            // Only the first picked path is sent, which matches the single-selection limit.
            list.add(result[0].path)
        }

        // The string handed to next is ignored here; only the fact that next was called matters.
        presenterPostFile.PostFile(list, param_type, param_target, true, object :
            FilePostContract.PostFileCall {
            override fun next(it: String?) {
                // On upload success event EventCode.chooseAPhoto is posted so other screens can refresh, then
                // this screen closes.
                EventBusUtils.post(EventMessage(EventCode.chooseAPhoto))
                finish()
            }
        })
    }

}
