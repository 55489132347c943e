/*
 * Lets the user pick images from an album and returns them. param_contract and params_album_id
 * hold the ids read from intent extras. If no album id was given, the contract detail is fetched
 * first to learn it, and album pages of 20 are loaded after that. param_offset counts the pages
 * already loaded: refresh resets it to zero so the next response replaces the list, while
 * load-more appends. The confirm button sends the adapter's checked files back as a Serializable
 * under "Images".
 */
package com.bravedex.management.view.select

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravedex.management.R
import com.bravedex.management.adpter.SelectAlbumImageAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.AlbumEntity
import com.bravedex.management.entity.SimpleContractEntity
import com.bravedex.management.mvp.model.AlbumModel
import com.bravedex.management.mvp.model.ProjectModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.io.Serializable

/**
 * 选择相册图片界面
 */
class SelectAlbumImagesActivity : BaseActivity<Any, BasePresenter<Any>>() {

    private var mSelectAdapter = SelectAlbumImageAdapter()
    /**
     * Number of pages loaded so far. The request offset is this value times 20, so after two pages
     * the next request starts at item 40.
     */
    private var param_offset: Int = 0

    @JvmField
    var param_contract: Int = 0

    @JvmField
    var params_album_id : Int = 0

    override fun setLayID(): Int {
        return R.layout.activity_select_album_images
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("选择图片")
        initViews()
        initOnClick()
        if (params_album_id <= 0)
            getAlbumId()
        else
            getAlbums()
    }

    private fun getAlbumId() {
        // Without a positive contract id, neither the album id nor the images can be found, so
        // nothing loads.
        if (param_contract <= 0) return
        ProjectModel().getProjectDetail(param_contract, object : OnHttpEntityListener<SimpleContractEntity>(){
            override fun onSucceed(tag: Any?, bean: SimpleContractEntity) {
                params_album_id = bean.album
                getAlbums()
            }
        })
    }

    //初始化控件
    private fun initViews() {
        // Resetting the offset before loading makes the response replace the list instead of
        // extending it.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { param_offset = 0;getAlbums() }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { getAlbums() }
        val rvImage = findViewById<RecyclerView>(R.id.rv_picture)
        rvImage.adapter = mSelectAdapter
        mSelectAdapter.setOnSelectChangeListener(object : SelectAlbumImageAdapter.OnSelectChangeListener {
            override fun onSelect(files: MutableList<AlbumEntity>?) {
                val tvSelectNum = findViewById<TextView>(R.id.tv_select_num)
                // Updated on each selection callback; a null list shows zero.
                tvSelectNum.text = "已选择 (${files?.size ?: 0}) "
            }
        })
    }

    //点击事件
    private fun initOnClick() {
        val btnDefine = findViewById<RoundTextView>(R.id.btn_define)
        btnDefine.setOnClickListener {
            val files = mSelectAdapter.checkFiles
            val intent = Intent()
            intent.putExtra("Images", files as Serializable)
            setResult(IntentConstant.SELECT_ALBUM_IMAGES, intent)
            finish()
        }
    }

    private fun getAlbums() {
        // Refresh and load-more also come through here, so they do nothing until an album id is
        // known.
        if (params_album_id <= 0) return
        AlbumModel().getAlbums(params_album_id, 1, param_offset * 20, object : OnHttpEntitysListener<AlbumEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<AlbumEntity>) {
                if (param_offset == 0) {
                    mSelectAdapter.setNewInstance(list)
                    mSelectAdapter.setEmptyView(getEmptyView())
                } else
                    mSelectAdapter.addData(list)
                // The offset is incremented only after a successful response, so a page that fails
                // is requested again at the same offset.
                param_offset++
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
            }
        })
    }
}
