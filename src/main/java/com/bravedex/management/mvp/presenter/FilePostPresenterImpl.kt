/*
 * Uploads a batch of local files and hands their server ids to the caller as one comma-separated
 * string. PostFile resets the batch state and uploads every path with the cached token; if no
 * token is cached yet, it fetches one first and keeps it for later calls. Every upload's listener
 * comes from initListener, which collects the returned ids in fileIds. It calls the stored
 * PostFileCall once that count matches the number of paths.
 */
package com.bravedex.management.mvp.presenter

import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.model.FilePostModelImpl
import com.bravedex.management.utils.UiUtils
import com.solsaza.baselib.network.HttpManager
import com.norbemex.baselibrary.dialog.LoadingDialog

class FilePostPresenterImpl : BasePresenter<Any>, FilePostContract.Presenter {

    private val model = FilePostModelImpl()
    /**
     * Cached upload token, taken from the first non-empty getToken response with its spaces
     * removed, and reused by later PostFile calls on this instance.
     */
    private var token: String? = null
    /**
     * Holds the ids returned by finished uploads, in the order their success callbacks run; it is
     * cleared at the start of each PostFile call.
     */
    private val fileIds: MutableList<String> = ArrayList()
    private var paths: List<String>  = ArrayList()
    private var mCall: FilePostContract.PostFileCall? = null
    private var loadingDialog: LoadingDialog? = null
    private var view: FilePostContract.View? = null

    constructor()
    constructor(view: FilePostContract.View?) {
        this.view = view
    }

    /**
     * Returns the live list itself, so its contents change as later uploads finish or a new batch
     * starts.
     */
    fun getFiles(): List<String> {
        return fileIds
    }

    private fun removeFilesAll() {
        fileIds.clear()
    }

    /**
     * A new LoadingDialog is created on each call. Any exception while showing it is printed and
     * swallowed, so the upload still goes ahead.
     */
    private fun showDialog() {
        try {
            loadingDialog = LoadingDialog()
            loadingDialog?.let {
                it.setLoadingText(UiUtils.getString(R.string.upload_file))
                it.show() }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun closeDialog() {
        try {
            loadingDialog?.hide()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun logFeils() {
        for (feil in fileIds) {
            Log.d("FilePostModelImpl: ", "==========" + feil)
        }
    }

    override fun PostFile(files: List<String>?,
                          type: Int,
                          target: String,
                          isCompress: Boolean,
                          fileCall: FilePostContract.PostFileCall) {

        // A null file list is treated as empty. That skips the dialog and the uploads and calls
        // fileCall.next("") at once.
        paths = files?: ArrayList()
        removeFilesAll()
        mCall = fileCall
        if (paths.isNotEmpty()) {
            showDialog()
            if (!TextUtils.isEmpty(token)) {

                for (i in paths.indices) {
                    // The index i is passed with each path. Each upload gets its own listener from
                    // initListener, but all of them write to the same fileIds.
                    model.PostFile(token, paths[i], type, target, isCompress, i, initListener())
                }
                Log.d("Xiangmulin", "onSucceed=============")
            } else {
                // No cached upload token yet: fetch one, then upload every file
                model.getToken(object : OnHttpSuccessListener() {
                    override fun onSuccess(tag: Any?, data: String) {
                        if (!TextUtils.isEmpty(data)) {
                            token = data
                            // Spaces are stripped before the token is cached, and it is kept only
                            // when the response is non-empty. For an empty response, a toast is
                            // shown and nothing is uploaded.
                            token = token?.replace(" ", "")
                            for (i in paths.indices) {
                                model.PostFile(token, paths[i], type, target, isCompress, i, initListener())
                            }
                            Log.d("Xiangmulin", "onSucceed=============")
                        } else {
                            ToastUtils.showShort(R.string.failed_to_get_credentials)
                        }
                    }

                    override fun onError(tag: Any?, errorCode: Int, errorMsg: String) {
                        super.onError(tag, errorCode, errorMsg)
                        ToastUtils.showShort(R.string.networkError)
                    }

                    override fun onComplete(tag: Any?) {
                        super.onComplete(tag)
                        closeDialog()
                    }
                })
            }
        } else {
            fileCall.next("")
        }
    }

    private fun initListener(): OnHttpSuccessListener {
        return object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                data?.let{
                    if (data != "0") {
                        logFeils()
                        fileIds.add(data)
                        // All files uploaded: pass the comma-joined ids to the caller
                        if (fileIds.size == paths.size && mCall != null) {
                            // The ids are joined with a trailing comma, which is then cut off. For
                            // example, "12" and "15" give "12,15".
                            val sbFiles = StringBuffer()
                            for (feil in fileIds) {
                                sbFiles.append(feil).append(",")
                            }
                            if (sbFiles.isNotEmpty()) {
                                mCall?.next(sbFiles.substring(0, sbFiles.length - 1))
                            } else {
                                mCall?.next("")
                            }
                            closeDialog()
                        }
                    }
                }

            }

            override fun onError(tag: Any?, errorCode: Int, errorMsg: String) {
                super.onError(tag, errorCode, errorMsg)
                ToastUtils.showShort("上传失败")
                HttpManager.cancelAll()
            }

            override fun onComplete(tag: Any?) {
                super.onComplete(tag)
                closeDialog()
            }
        }
    }
}
