/*
 * Attaches files to a target by posting type, target and files to UploadTargetFiles through
 * postBaseParameter, with the reply going to the caller's HttpCallBack.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.solsaza.baselib.network.HttpCallBack

class FileModel : BaseModel() {
    //上传文件
    fun uploadTargetFiles(type: Int, target: Int, files: String, listener: HttpCallBack) {
        val map = mutableMapOf<String, Any>()
        map["type"] = type
        map["target"] = target
        map["files"] = files
        postBaseParameter("UploadTargetFiles", map, 1, listener)
    }
}
