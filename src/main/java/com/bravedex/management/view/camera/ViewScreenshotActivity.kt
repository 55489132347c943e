/*
 * Lists the JPEG and MP4 files found directly in AppConfig.BasePath, sorted with FileComParator,
 * in a vertical list. Each file path is wrapped in a FileInfoEntity, and the whole list is handed
 * to VideoItemDecoration on rv_files.
 */
package com.bravedex.management.view.camera

import androidx.recyclerview.widget.LinearLayoutManager
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.AppConfig
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.FileInfoEntity
import com.bravedex.management.widget.VideoItemDecoration
import kotlinx.android.synthetic.main.activity_view_screenshot.*
import java.io.File
import java.io.FileFilter
import java.util.Collections

/**
 * 查看截图录像
 * [ViewScreenshotActivity]
 */
class ViewScreenshotActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun todo() {
        setToolbarTitle(getString(R.string.camera_file))
        // A missing directory ends setup early with the title set and nothing listed.
        val files = File(AppConfig.BasePath).takeIf { it.exists() } ?: return
        val filterFiles = files.listFiles(fileFilter)
        // listFiles returns null when the path is not a readable directory, which also skips the
        // list.
        if (filterFiles != null) {
            val mediaPaths = ArrayList<FileInfoEntity>()
            for (file in filterFiles) {
                if (file != null) {
                    mediaPaths.add(FileInfoEntity(file.absolutePath))
                }
            }
            Collections.sort(mediaPaths, FileComParator())
            rv_files.let {
                it.layoutManager = LinearLayoutManager(this)
                it.addItemDecoration(VideoItemDecoration(this, mediaPaths))
            }

        }
    }


    /**
     * Matches on the lowercased name, so "A.JPG" passes while ".png" or ".mov" files are dropped.
     */
    var fileFilter = FileFilter { file ->
        val tmp = file.name.toLowerCase()
        tmp.endsWith(".jpeg")
                || tmp.endsWith(".jpg")
                || tmp.endsWith(".mp4")
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_view_screenshot
    }
}
