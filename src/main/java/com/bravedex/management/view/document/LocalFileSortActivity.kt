/*
 * Shows three local file categories and opens LocalFilesActivity for the one tapped, passing a
 * numeric type and the category's display title as extras.
 */
package com.bravedex.management.view.document

import android.content.Intent
import android.view.View

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.widget.ItemOneView

/**
  * Description 本地文件分类
  */
class LocalFileSortActivity : BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener {
    override fun todo() {
        setToolbarTitle(getString(R.string.localFiles))
        findViewById<ItemOneView>(R.id.image).setOnClickListener(this)
        findViewById<ItemOneView>(R.id.video).setOnClickListener(this)
        findViewById<ItemOneView>(R.id.download).setOnClickListener(this)
    }

    override fun initPresenter() = BasePresenter<Any>()

    override fun setLayID() = R.layout.activity_local_file_sort

    /**
     * A null view is ignored, and a view with any other id does nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.image -> {
                var mTitle = getString(R.string.image)
                // For example, tapping the image row sends type 1 with the image string as the
                // title.
                startAct(1, mTitle)
            }
            R.id.video -> {
                var mTitle = getString(R.string.video)
                startAct(2, mTitle)
            }
            R.id.download -> {
                var mTitle = getString(R.string.downloadFile)
                startAct(3, mTitle)
            }
        }
    }

    /**
     * 启动显示文件的activity
     *
     * @param type : 1=image, 2=video, 3=download
     * @param name
     */
    private fun startAct(type: Int, name: String) {
        // The extra keys "type" and "name" must match what LocalFilesActivity reads; its
        // getLocalFiles maps 1, 2 and 3 to the image, video and download folders, and any other
        // value lists nothing.
        var intent = Intent(this, LocalFilesActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("name", name)
        startActivity(intent)
    }
}
