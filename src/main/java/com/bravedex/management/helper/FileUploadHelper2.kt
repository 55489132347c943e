/*
 * Uploads local files to Qiniu cloud storage through one shared instance and reports which paths
 * succeeded and which failed. Path lists are wrapped into QiNiuFile objects. An upload token is
 * fetched once and cached in the instance, and each file is then sent with its own FileUploadModel
 * request. Per-file results are gathered in state local to each batch, and a loading dialog is
 * shown at the start and hidden as results arrive. Callers receive onFailure followed by
 * onSuccess, which carries the successful paths and a comma-joined id string.
 */
package com.bravedex.management.helper

import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.entity.QiNiuFile
import com.bravedex.management.mvp.model.FileUploadModel
import com.bravedex.management.utils.UiUtils
import com.norbemex.baselibrary.dialog.LoadingDialog
import kotlin.LazyThreadSafetyMode

/**
 * 文件上传（七牛云文件上传）
 */
class FileUploadHelper2 private constructor() {

    /**
     * Replaced by a new dialog on every showLoading call; closeLoading hides whichever dialog is
     * stored here.
     */
    private var loading: LoadingDialog? = null
    /**
     * Upload credential cached across calls; it stays empty until the first non-empty token
     * response, and later uploads then skip the token request.
     */
    private var token: String
    init {
        token = ""
    }
    companion object {
        // 单类实例化
        val instance: FileUploadHelper2 by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FileUploadHelper2()
        }
    }

    /**
     * Every path becomes a QiNiuFile with isCompress false and the same type, target and
     * ownership; a null list becomes an empty one, which the next overload answers at once.
     */
    fun uploadFile(files: List<String>?, type: Int, target: String,  ownership: Int,call: UploadCall?) {
        val list = ArrayList<QiNiuFile>()
        files?.forEach {
            list.add(QiNiuFile(it, type, false, target, ownership))
        }
        uploadFile(list, call)
    }

    fun uploadFile(files: List<QiNiuFile>?, call: UploadCall?) {
        // Null or empty input returns an empty success with an empty id string, without showing
        // the loading dialog.
        if(files == null || files.size == 0) {
            call?.onSuccess(ArrayList(), "")
            return
        }
        showLoading()
        // 获取文件上传的凭证
        if(TextUtils.isEmpty(token)) {
            FileUploadModel().getToken(object : OnHttpSuccessListener() {
                override fun onSuccess(tag: Any, result: String) {
                    // An empty token response counts as failure: the user sees a toast, the dialog
                    // closes, and call receives no callback.
                    if(!TextUtils.isEmpty(result)) {
                        this@FileUploadHelper2.token=result
                        uploadFile(files, token, call)
                    } else {
                        ToastUtils.showShort(R.string.failed_to_get_credentials)
                        closeLoading()
                    }
                }

                override fun onError(tag: Any?, errorCode: Int, errorMsg: String) {
                    super.onError(tag, errorCode, errorMsg)
                    closeLoading()
                }
            })
        } else {
            uploadFile(files,token, call)
        }
    }

    /**
     * 自定义重载
     */
    fun uploadFile(files: List<QiNiuFile>?, token: String, call: UploadCall?) {
        // These counters belong to one invocation, so each batch tracks its own progress;
        // completedNum is raised in onComplete, not in the success or error handlers.
        var completedNum = 0 //上传完成的文件数量 -- 不管成功与否
        var mSuccessFiles = java.util.ArrayList<String>() //上传成功的文件
        var mFailureFiles = java.util.ArrayList<String>() //上传失败的文件
        var mSuccessIds = StringBuffer() // 上传成功的文件id
        if(files == null || files.size == 0) {
            call?.onSuccess(ArrayList(), "")
        }
        files?.forEach { file ->
            FileUploadModel().uploadFiles(token, file.path, file.type, file.target,file.isCompress,1, object : OnHttpSuccessListener() {
                override fun onSuccess(tag: Any?, id: String?) {
                    // The id counts as success only if it parses as an Int above zero; any other
                    // value counts as failure.
                    val uploadedId = id?.toIntOrNull() ?: 0
                    if(uploadedId > 0) {
                        mSuccessFiles.add(file.path)
                        mSuccessIds.append(uploadedId).append(",")
                    } else {
                        mFailureFiles.add(file.path)
                    }
                    onCallBack()
                }

                override fun onError(tag: Any?, errorCode: Int, errorMsg: String) {
                    super.onError(tag, errorCode, errorMsg)
                    mFailureFiles.add(file.path)
                    onCallBack()
                }

                override fun onComplete(tag: Any?) {
                    super.onComplete(tag)
                    completedNum ++
                }

                fun onCallBack() {
                    // Results are delivered only when completedNum has reached files.size at the
                    // moment a success or error arrives.
                    if(completedNum == files.size) {
                        var ids = ""
                        if(mSuccessIds.isNotEmpty()){
                            // Drops the trailing comma: ids 15 and 16 build "15,16," and become
                            // "15,16".
                            mSuccessIds.deleteCharAt(mSuccessIds.length - 1)
                            ids = mSuccessIds.toString()
                        }
                        // onFailure fires before onSuccess, even when the failure list is empty.
                        call?.onFailure(mFailureFiles)
                        call?.onSuccess(mSuccessFiles, ids)
                    }
                    closeLoading()
                }
            })
        }
    }

    /**
     * Exceptions from hiding the dialog are printed and swallowed rather than passed on to the
     * upload callbacks.
     */
    internal fun closeLoading() {
        try {
            loading?.hide()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun showLoading() {
        try {
            loading = LoadingDialog()
            loading?.apply {
                setLoadingText(UiUtils.getString(R.string.upload_file))
            }
            loading?.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    interface UploadCall {
        fun onSuccess(successPath: List<String>, files: String)
        fun onFailure(failurePath: List<String>)
    }
}
