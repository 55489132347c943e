package com.solsaza.baselib.network

import java.io.File

/**
 * Progress and result of HttpManager.download, on the main thread.
 */
interface OnDownloadListener {
    /**
     * @param progress percent done, 0 to 100
     */
    fun onDownloading(progress: Int)

    fun onDownloadSuccess(file: File?)

    fun onDownloadFailed(e: Exception?)
}
