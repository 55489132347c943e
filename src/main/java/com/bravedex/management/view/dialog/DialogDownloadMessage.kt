/*
 * Full-screen dialog that downloads one file into the app cache folder, shows the progress and
 * then opens the file. newInstance stores the URL and the file name. The download starts in
 * onViewCreated only when both are non-empty; otherwise the dialog stays open without doing
 * anything. download first empties the cache folder and then hands the job to HttpManager. Its
 * listener updates the progress bar and closes the dialog on success or failure. On success it
 * also starts the intent that OpenFileUtil builds for the file. onDestroy cancels all HttpManager
 * requests.
 */
package com.bravedex.management.view.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.constants.AppConfig
import com.bravedex.management.utils.OpenFileUtil
import com.solsaza.baselib.network.HttpManager
import com.solsaza.baselib.network.OnDownloadListener
import com.norbemex.baselibrary.base.BaseFullScreenDialog
import java.io.File

class DialogDownloadMessage : BaseFullScreenDialog() {
    private var path: String? = null
    private var name: String? = null

    companion object {
        private const val PATH = "path"
        private const val NAME = "name"

        @JvmStatic
        fun newInstance(path: String?, name: String?) =
            DialogDownloadMessage().apply {
                arguments = Bundle().apply {
                    putString(PATH, path)
                    putString(NAME, name)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            path = arguments!!.getString(PATH)
            name = arguments!!.getString(NAME)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initStatusbar()
        return inflater.inflate(R.layout.dialog_download_msg_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(name)) {
            download(path, name)
        }
    }

    fun download(url: String?, name: String?) {
        //删除缓存
        var Cache = AppConfig.Cache
        // The non-null assertion holds on this path, because onViewCreated calls download only
        // with a non-empty name.
        var mName = name!!
        // A trailing "-1" is cut from names longer than two characters, e.g. "report.pdf-1"
        // becomes "report.pdf", while a name of just "-1" is kept as is.
        if (mName.length > 2) {
            if ("-1" == mName.substring(mName.length - 2)) {
                mName = mName.substring(0, mName.length - 2)
            }
        }

        var mFile = File(Cache)
        // Every entry directly in the cache folder is deleted before the download, so the folder
        // holds only the new file; File.delete leaves non-empty subfolders in place.
        if (mFile.exists() && mFile.isDirectory) {
            var files = mFile.listFiles()
            for (item in files) {
                item?.delete()
            }
        }


        //开始下载
        HttpManager.download(url, Cache, mName, object : OnDownloadListener {
            override fun onDownloadFailed(e: Exception?) {
                ToastUtils.showShort(R.string.open_failed)
                dismiss()
            }

            override fun onDownloadSuccess(file: File?) {
                dismiss()
                // Opening can throw, e.g. when no app handles the file type; the exception is only
                // printed, and the dialog is already closed.
                try {
                    startActivity(OpenFileUtil.openFile(file!!.absolutePath))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onDownloading(progress: Int) {
                // The reported value is passed to the bar unchanged, so it is measured against the
                // bar's maximum from the layout.
                var pr = requireView().findViewById<ProgressBar>(R.id.progress_bar)
                pr.progress = progress
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops every HttpManager request, not only this download.
        HttpManager.cancelAll()
    }
}
