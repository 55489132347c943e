/*
 * Shows attachments split across two RecyclerViews: images in a four-column grid and every other
 * file type in a vertical list. initRv must run first to bind the views and create both adapters.
 * addData then sorts files by extension and caps the grid at four images. When there are more than
 * four, it turns on a more view that opens ImagesActivity with the complete image list.
 */
package com.bravedex.management.helper.view

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravedex.management.adpter.AccessoryAdapter
import com.bravedex.management.adpter.ApplyImagesAdapter
import com.bravedex.management.entity.FileEntity
import com.bravedex.management.view.apply.ImagesActivity
import java.util.Locale

class FilesViewHelper {
    private var attachmentAdapater: AccessoryAdapter? = null
    private var imgsAdapter: ApplyImagesAdapter? = null
    private var mRvFiles:RecyclerView? = null
    private var mRvImages: RecyclerView? = null
    private var more:View? = null
    private var mActivity: FragmentActivity? = null
    /**
     * 初始化视图
     */
    fun initRv(rv_files: RecyclerView?,rv_images: RecyclerView?, more:View, activity: FragmentActivity?) {
        // If any of these arguments is null, nothing is stored, so the adapters stay null and
        // later addData calls have no visible effect.
        if(rv_files == null || rv_images == null || activity == null) {
            return
        }
        this.mRvFiles = rv_files
        this.mRvImages = rv_images
        this.more = more
        mActivity = activity
        val list = ArrayList<FileEntity>()
        attachmentAdapater = AccessoryAdapter(list)
        imgsAdapter = ApplyImagesAdapter()

        mRvFiles?.setLayoutManager( LinearLayoutManager(activity))
        mRvFiles?.setAdapter(attachmentAdapater)
        mRvImages?.setLayoutManager(GridLayoutManager(activity,4))
        mRvImages?.setAdapter(imgsAdapter)
    }

    /**
     * 添加数据
     */
    fun addData(files :List<FileEntity>?) {
        if(files == null || files.isEmpty()) {
            return
        }

        val imagesData = ArrayList<FileEntity>()
        val list1 = ArrayList<FileEntity>()
        files.forEach {
            // Extension matching ignores case, so "PNG" and "png" both go to the image grid.
            val ext = it.postfix.lowercase(Locale.getDefault())
            when (ext) {
                "jpg", "png", "jpeg", "gif" -> {
                    imagesData.add(it)
                }
                else -> {
                    list1.add(it)
                }
            }
        }
        attachmentAdapater?.setNewInstance(list1)
        // With six images, the grid gets the first four and the click handler passes all six under
        // the "list" extra.
        if (imagesData.size > 4) {
            more?.visibility = View.VISIBLE
            more?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    val intent = Intent(mActivity, ImagesActivity::class.java)
                    intent.putExtra("list", imagesData)
                    mActivity?.startActivity(intent)
                }
            })
            // subList returns a view backed by imagesData rather than a separate list.
            imgsAdapter?.setNewInstance(imagesData.subList(0, 4))
        } else {
            imgsAdapter?.setNewInstance(imagesData)
        }

    }

}
