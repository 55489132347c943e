/*
 * Shows a four-column grid of images built from the FileEntity list passed as the "list" extra,
 * using each file's url as both the large and the thumbnail url. Tapping a thumbnail writes view
 * size and window position into the ImageInfo entries, then opens ImagePreviewActivity with the
 * whole list and the tapped position.
 */
package com.bravedex.management.view.apply

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.ninegrid.ImageInfo
import com.bravedex.management.common.ninegrid.preview.ImagePreviewActivity
import com.bravedex.management.entity.FileEntity
import com.bravedex.management.view.checking.ScreenUtils
import java.io.Serializable

@Route(path = "/App/Images")
class ImagesActivity : BaseActivity<Any, BasePresenter<Any>>() {
    /**
     * Handed to the adapter by setNewInstance and also sent whole to the preview, so geometry
     * written on tap reaches the preview.
     */
    var imageInfos: MutableList<ImageInfo> = ArrayList()
    private val mImageAdapter = object : BaseQuickAdapter<ImageInfo, BaseViewHolder>(R.layout.apply_image_layout) {
        override fun convert(helper: BaseViewHolder, item: ImageInfo) {
            val imageView=helper.getView<ImageView>(R.id.img)
            imageView.adjustViewBounds=true
            ImageloadUtils.loadCenterCrop(this@ImagesActivity,imageView,item.bigImageUrl,0,0)
            imageView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // Record the clicked thumbnail's size and window position for the preview transition
                    for (info in data) {
                        // layoutPosition is used as a child index of the layout manager. When
                        // getChildAt finds no child at that index it returns null, and the entry
                        // keeps its previous geometry.
                        val childAt=findViewById<RecyclerView>(R.id.rv_image).layoutManager?.getChildAt(helper.layoutPosition)
                        val imageView=childAt?.findViewById<View>(R.id.img)
                        imageView?.let{
                            info.imageViewWidth=it.width
                            info.imageViewHeight=it.height;
                            val locations = IntArray(2)
                            it.getLocationInWindow(locations)
                            info.imageViewX=locations[0]
                            // Y is shifted up by ScreenUtils.getStatusHeight: a window y of 300
                            // with a status height of 60 is stored as 240.
                            info.imageViewY=locations[1]-ScreenUtils.getStatusHeight(this@ImagesActivity)
                        }

                    }
                    val intent=Intent(this@ImagesActivity,ImagePreviewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("IMAGE_INFO",imageInfos as Serializable)
                    // CURRENT_ITEM is the tapped adapter position, which indexes the same
                    // imageInfos list sent as IMAGE_INFO.
                    bundle.putInt("CURRENT_ITEM", helper.layoutPosition)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    // Passing 0 for both animations turns off the default window transition for
                    // this switch.
                    overridePendingTransition(0, 0)

                }

            })
        }

    }

    override fun initPresenter() =BasePresenter<Any>()
    override fun setLayID()=R.layout.activity_images
    override fun todo() {
        setToolbarTitle("\u56fe\u7247")
        initView()
    }
    private fun initView(){
        // A missing extra, or one that is not a MutableList, leaves fileList null and the grid
        // empty.
        val temp=intent.getSerializableExtra("list")
        val fileList=temp as? MutableList<FileEntity>
        findViewById<RecyclerView>(R.id.rv_image).run{
            layoutManager=GridLayoutManager( this@ImagesActivity,4)
            adapter=mImageAdapter
        }
        fileList?.let{list->
            for (i in list.indices) {
                val imageInfo=ImageInfo()
                imageInfo.bigImageUrl=list[i].url
                imageInfo.thumbnailUrl=list[i].url
                imageInfos.add(imageInfo)
            }
            mImageAdapter.setNewInstance(imageInfos)
        }

    }
}
