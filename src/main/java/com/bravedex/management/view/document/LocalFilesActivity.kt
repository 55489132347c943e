package com.bravedex.management.view.document

import android.content.ActivityNotFoundException
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bravedex.management.R
import com.bravedex.management.adpter.LocalFileAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.AppConfig
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.utils.OpenFileUtil

import java.io.File

/**
 * @Description: 显示本地N类文档
 *
 * 图片列表 [AppConfig.getImagesPath]
 * 视频列表 [AppConfig.getVideoPath]
 * 下载文件 [AppConfig.getDownloadPath]
 */
class LocalFilesActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter() = BasePresenter<Any>()

    override fun setLayID() = R.layout.activity_local_files

    override fun todo() {
        var name: String? = intent.getStringExtra("name")
        // A null or empty title leaves the toolbar title as it was.
        if (!name.isNullOrEmpty()) {
            setToolbarTitle(name)
        }
        getLocalFiles()
    }

    private fun getLocalFiles() {
        // The -1 default means a missing extra matches no branch, so no adapter is set and the
        // list stays blank.
        val type = intent.getIntExtra("type", -1)
        when (type) {
            1 -> showFiles(FileUtils.listFilesInDir(AppConfig.getImagesPath()))
            2 -> showFiles(FileUtils.listFilesInDir(AppConfig.getVideoPath()))
            3 -> showFiles(FileUtils.listFilesInDir(AppConfig.getDownloadPath()))
        }
    }

    private fun showFiles(data: List<File>?) {
        // A null listing likewise leaves the RecyclerView without an adapter.
        if (data == null) return
        //过滤掉文件夹
        val subData = data.filter { it.isFile }
        findViewById<RecyclerView>(R.id.fileRv).layoutManager = LinearLayoutManager(this)
        val adapter = LocalFileAdapter(subData.toMutableList())
        findViewById<RecyclerView>(R.id.fileRv).adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Items are read back from the adapter's data, which is the filtered list, so each
                // position maps to a file and never to a directory.
                val file = adapter.data[position] as File
                if (!file.path.isNullOrEmpty()) {
                    // The returned intent is started directly; if no app can handle it, the tap
                    // does nothing.
                    val openFile = OpenFileUtil.openFile(file.path)
                    try {
                        startActivity(openFile)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
        })
    }
}
