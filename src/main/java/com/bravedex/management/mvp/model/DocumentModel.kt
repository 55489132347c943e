/*
 * Wraps the file storage actions for folders and files: listing, creating, renaming, moving,
 * sharing, deleting, space usage and folder permissions. Each method turns its arguments into a
 * map and posts it with postBaseParameter. Every call except one removeFiles overload passes 1 as
 * the third argument. Three methods post the same RemoveDocs action with different keys, so the
 * method chosen decides which keys the server receives.
 */
package com.bravedex.management.mvp.model

import com.bravedex.management.common.mvp.BaseModel
import com.bravedex.management.utils.CommonParams
import com.solsaza.baselib.network.HttpCallBack

class DocumentModel : BaseModel() {
    //    文件目录读取
    fun getFoldersAndFiles(ownership: Int, parent: Int, offset: Int, psize: Int, owner: Int, listener: HttpCallBack?) {
        val map = mutableMapOf<String, Any>()
        map["ownership"] = ownership
        map["parent"] = parent
        map["offset"] = offset
        map["psize"] = psize
        // owner is sent only when it is non-zero, so 0 leaves the key out entirely instead of
        // sending 0.
        if (owner != 0) {
            map["owner"] = owner
        }
        postBaseParameter("FolderContents", map, 1, listener)
    }

    //    新建文件夹
    fun newFolder(name: String?, token: String?, ownership: Int, parent: Int, listener: HttpCallBack?) {
        postBaseParameter("NewFolder", CommonParams.getInstance().add("name", name).add("parent", parent).add("ownership", ownership).add("token", token).build(), 1, listener)
    }

    //    重命名文件和文件夹
    fun renameFile(id: Int, name: String?, isFolder: Boolean, listener: HttpCallBack?) {
        // One method serves both kinds: isFolder only picks the action name, and the id and name
        // keys are the same.
        postBaseParameter(if (isFolder) "RenameFolder" else "RenameFile", CommonParams.getInstance().add("name", name).add("id", id).build(), 1, listener)
    }

    // 移动文件到
    fun moveFiles(folder: String?, files: String?, listener: HttpCallBack?) {
        postBaseParameter("MoveFiles", CommonParams.getInstance().add("folder", folder).add("files", files).build(), 1, listener)
    }

    /* 分享文件 */
    fun shareFiles(params: MutableMap<String, Any>?, listener: HttpCallBack?) {
        postBaseParameter("ShareFiles", params, 1, listener)
    }

    /* 取消分享文件 */
    fun cancelShareFiles(files: String, listener: HttpCallBack?) {
        val map = hashMapOf<String, Any>()
        map["files"] = files
        postBaseParameter("UnshareFiles", map, 1, listener)
    }

    // 删除文件
    fun removeFiles(files: String?, folders: String?, listener: HttpCallBack?) {
        postBaseParameter("RemoveDocs", CommonParams.getInstance().add("files", files).add("folders", folders).build(), 1, listener)
    }

    // 删除文件
    fun removeFiles(files: String?, what: Int, listener: HttpCallBack?) {
        // Unlike the other overload, this one sends no folders key and lets the caller pick the
        // value passed where every other call here passes 1.
        postBaseParameter("RemoveDocs", CommonParams.getInstance().add("files", files).build(), what, listener)
    }

    // 删除文件夹
    fun removeFolder(ids: String?, listener: HttpCallBack?) {
        // The ids string goes under the key id, not under files or folders as in the removeFiles
        // overloads.
        postBaseParameter("RemoveDocs", CommonParams.getInstance().add("id", ids).build(), 1, listener)
    }

    //获取网盘已使用空间
    fun getUsedSpace(listener: HttpCallBack?) {
        // Uses the postBaseParameter overload without a map, so only the action name is given from
        // here.
        postBaseParameter("UsedSpace", 1, listener)
    }

    /*
    *  修改文件夹读写权限说明
    *  token:+M 表示对他人可写 +U 表示对他人可读
    * */
    fun folderPermission(id: Int, token: String?, listener: HttpCallBack?) {
        postBaseParameter("FolderPermission", CommonParams.getInstance().add("id", id).add("token", token).build(), 1, listener)
    }
    /*
    *  修改文件夹读写权限
    *  token:+M 表示对他人可写 +U 表示对他人可读
    * */
    fun setFolderToken(id: Int, token: String?, listener: HttpCallBack?) {
        postBaseParameter("SetFolderToken", CommonParams.getInstance().add("id", id).add("token", token).build(), 1, listener)
    }

}
