/*
 * Builds the action menus shown for documents and folders, and keeps a local unlock record for
 * encrypted folders. Each menu method starts from an empty list and applies a permission gate:
 * competence for files and folders, and an owner comparison for the parent folder. It then picks
 * entries by the document's ownership, level and attr values. isCanOperate reuses those menus to
 * decide whether any action exists. saveLocalPassword and isUnlock share one JSON list stored
 * under a single SPUtils key; saving stamps each entry's time, and isUnlock measures age from that
 * stamp.
 */
package com.bravedex.management.view.document

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.bravedex.management.R
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.DocumentEntity
import com.bravedex.management.helper.FileUploadHelper
import com.norbemex.baselibrary.gson.GsonUtils
import com.yanzhenjie.album.Album

object DocHelper {

    /**
     * Role values that isBoss spreads into UserUtils.isComparisonRole; competence lets users
     * matched by that check act on any document, not only ones they created.
     */
    private val bossRoles = intArrayOf(1, 2);
    /**
     * 获取文件操作菜单
     */
    fun getFileOperations(document: DocumentEntity): MutableList<FunctionItem> {
        val result: MutableList<FunctionItem> = mutableListOf()
        // Download is added before every gate, so every file menu contains it and a file menu is
        // never empty.
        result.add(FunctionItem(R.drawable.icon_pop_doc_download, "下载", 129))
        // Users who are neither boss nor the document's creator get only download.
        if(!competence(document))
            return result

        // Level 0 also stops at download, whatever the ownership.
        if(document.level==0)
            return result

        // Ownership values without a branch here, such as 3, keep the menu at download only.
        when(document.ownership){
            5 ->{
                result.add(FunctionItem(R.drawable.icon_pop_doc_share, "共享", 130))
                result.add(FunctionItem(R.drawable.icon_pop_doc_edit, "重命名", 109))
                result.add(FunctionItem(R.drawable.icon_pop_doc_delete, "删除", 2))
            }
            // Ownership 7 swaps share (130) for cancel-share (131); rename and delete match the 5
            // and 1 branches.
            7 -> {
                result.add(FunctionItem(R.drawable.icon_pop_doc_cancel_share, "取消共享", 131))
                result.add(FunctionItem(R.drawable.icon_pop_doc_edit, "重命名", 109))
                result.add(FunctionItem(R.drawable.icon_pop_doc_delete, "删除", 2))
            }
            1 ->{
                result.add(FunctionItem(R.drawable.icon_pop_doc_share, "共享", 130))
                result.add(FunctionItem(R.drawable.icon_pop_doc_edit, "重命名", 109))
                result.add(FunctionItem(R.drawable.icon_pop_doc_delete, "删除", 2))
            }

            // Ownership 2 needs level 2 or more, e.g. level 1 gives [download] and level 3 gives
            // [download, share, rename, delete].
            2 ->{
                if(document.level>1) {
                    result.add(FunctionItem(R.drawable.icon_pop_doc_share, "共享", 130))
                    result.add(FunctionItem(R.drawable.icon_pop_doc_edit, "重命名", 109))
                    result.add(FunctionItem(R.drawable.icon_pop_doc_delete, "删除", 2))
                }
            }
            // Ownership 4 never offers share; since level 0 has already returned, this check
            // passes for any positive level.
            4 ->{
                if(document.level>0) {
                    result.add(FunctionItem(R.drawable.icon_pop_doc_edit, "重命名", 109))
                    result.add(FunctionItem(R.drawable.icon_pop_doc_delete, "删除", 2))
                }
            }
        }

        return result
    }

    /**
     * 获取文件夹的操作菜单
     */
    fun getFolderOperations(document: DocumentEntity): MutableList<FunctionItem> {
        val result: MutableList<FunctionItem> = mutableListOf()

        // A folder menu has no unconditional entry, so failing any gate below yields an empty list
        // and isCanOperate returns false.
        if(!competence(document))
            return result

        if(document.level==0){
            return result
        }

        // attr 2 is the value isSystemFolder tests, so such folders get no actions at all.
        if(document.attr==2){
            return result
        }

        // Ownership 3, 7 or any other unlisted value produces an empty folder menu.
        when(document.ownership){
            1, 4, 5 ->{
                result.add(FunctionItem(R.drawable.icon_pop_doc_edit, "重命名", 109))
                result.add(FunctionItem(R.drawable.icon_pop_doc_delete, "删除", 2))
                // attr 3 is what isEncrypt tests: encrypted folders get change-password (133) and
                // cancel-encryption (132), all others get encrypt (128), so the two kinds never
                // appear together.
                if(document.attr== 3){
                    result.add(FunctionItem(R.drawable.icon_pop_doc_changepsw, "修改密码", 133))
                    result.add(FunctionItem(R.drawable.icon_pop_doc_cancelpsw, "取消加密", 132))
                }else{
                    result.add(FunctionItem(R.drawable.icon_pop_doc_encrypt, "加密", 128))
                }
            }
            2 -> {
                // Same level rule as files with ownership 2: only level 2 and above get actions.
                if(document.level>1) {
                    result.add(FunctionItem(R.drawable.icon_pop_doc_edit, "重命名", 109))
                    result.add(FunctionItem(R.drawable.icon_pop_doc_delete, "删除", 2))
                    if(document.attr== 3){
                        result.add(FunctionItem(R.drawable.icon_pop_doc_changepsw, "修改密码", 133))
                        result.add(FunctionItem(R.drawable.icon_pop_doc_cancelpsw, "取消加密", 132))
                    }else{
                        result.add(FunctionItem(R.drawable.icon_pop_doc_encrypt, "加密", 128))
                    }
                }
            }
        }



        return result
    }

    /**
     * 获取文件夹的公共菜单
     */
    fun getCommonOperations(parentDocument: DocumentEntity): MutableList<FunctionItem>{
        val result: MutableList<FunctionItem> = mutableListOf()

        // Gated on owning the parent rather than on competence, so the boss role alone does not
        // unlock these entries.
        if(!UserUtils.getInstance().compareOwner(parentDocument.owner))
            return result

        // Entries act on the current folder (new folder 134, upload 135, delete, share); ownership
        // values without a branch, such as 7, give an empty list.
        when(parentDocument.ownership){
            2 ->{
                // Unlike the item menus, ownership 2 here already accepts level 1.
                if(parentDocument.level>=1) {
                    result.add(FunctionItem(R.drawable.icon_pop_doc_add, "新建文件夹", 134))
                    result.add(FunctionItem(R.drawable.icon_pop_doc_upload, "上传", 135))
                    result.add(FunctionItem(R.drawable.icon_pop_doc_delete, "删除", 2))
                    result.add(FunctionItem(R.drawable.icon_pop_doc_share, "共享", 130))
                }
            }

            1 ->{
                result.add(FunctionItem(R.drawable.icon_pop_doc_add, "新建文件夹", 134))
                result.add(FunctionItem(R.drawable.icon_pop_doc_upload, "上传", 135))
                result.add(FunctionItem(R.drawable.icon_pop_doc_delete, "删除", 2))
                result.add(FunctionItem(R.drawable.icon_pop_doc_share, "共享", 130))
            }

            // Ownership 3 may only share.
            3 ->{
                result.add(FunctionItem(R.drawable.icon_pop_doc_share, "共享", 130))
            }
            5 ->{
                result.add(FunctionItem(R.drawable.icon_pop_doc_add, "新建文件夹", 134))
                result.add(FunctionItem(R.drawable.icon_pop_doc_upload, "上传", 135))
                result.add(FunctionItem(R.drawable.icon_pop_doc_delete, "删除", 2))
                result.add(FunctionItem(R.drawable.icon_pop_doc_share, "共享", 130))
            }
            // Ownership 4 never shares; upload sits between new folder and delete only for
            // positive level, e.g. level 0 gives [new folder, delete].
            4 ->{
                result.add(FunctionItem(R.drawable.icon_pop_doc_add, "新建文件夹", 134))
                if(parentDocument.level>0){
                    result.add(FunctionItem(R.drawable.icon_pop_doc_upload, "上传", 135))
                }
                result.add(FunctionItem(R.drawable.icon_pop_doc_delete, "删除", 2))
            }
        }

        return result
    }

    /**
     * 是否可以操作文件或文件夹
     */
    fun isCanOperate(document: DocumentEntity):Boolean{
        if(document.isFolder){
            // True when the matching menu has at least one entry; folders can come back false,
            // files cannot, because of the download entry.
            return !(DocHelper.getFolderOperations(document).size <=0)
        }else{
            return !(DocHelper.getFileOperations(document).size <=0)
        }
    }

    //上传文件
    fun uploadFile(parentDocument: DocumentEntity,mContext: Context,listener: UploadSuccessListener){
        // Opens the album picker; the result callback collects each picked item's path and uploads
        // the whole list into the parent folder, identified by its ownership and id.
        Album.image(mContext)
            .multipleChoice()
            .camera(true) // Whether to open the camera.
            .columnCount(3) // The number of columns in the page list.
            .selectCount(9) // The maximum number of selections supported by the page.
            .onResult {
                val pathList = mutableListOf<String>()
                it.forEach {
                    pathList.add(it.path)
                }

                // Only success is forwarded: the callback object overrides onSuccess alone, and
                // its string result is not passed on to listener.
                FileUploadHelper.getInstance().postDocFile(pathList,parentDocument.ownership,parentDocument.id,false,object : FileUploadHelper.OnFileUploadCall{
                    override fun onSuccess(s: String) {
                        listener.onSuccess()
                    }
                })
            }
            .start()
    }

    /**
     * Notified from uploadFile's upload success callback.
     */
    interface UploadSuccessListener{
        fun onSuccess()
    }

    fun isSystemFolder(it: DocumentEntity): Boolean {
        return it.attr == 2
    }

    fun isEncrypt(it: DocumentEntity): Boolean {
        return it.attr == 3
    }
    /**
     * 判断当前用户是否boss
     */
    fun isBoss(): Boolean {
        return UserUtils
            .getInstance().isComparisonRole(*bossRoles)
    }

    /**
     * 判断当前用户能否操作该文件或目录（boss或创建者）
     */
    fun competence(document: DocumentEntity): Boolean {
        // Either the boss role or a creator id matching the current user suffices; both item menus
        // use this as their first gate.
        return isBoss() || UserUtils.getInstance().compareId(document.creator)
    }

    /**
     * SPUtils key holding every saved folder password record as one JSON array; saveLocalPassword
     * writes it and isUnlock reads it.
     */
    private var DOC_PSW_INFO:String = "DocPswInfo"
    fun saveLocalPassword(docPsw: DocPassWordEntity) {
        val dataList = mutableListOf<DocPassWordEntity>()

        // A missing key yields an empty string, so the first save starts from an empty list.
        val json: String = SPUtils.getInstance().getString(DOC_PSW_INFO,"")
        if(!TextUtils.isEmpty(json)){
            val list = GsonUtils.GsonToList(json, DocPassWordEntity::class.java)
            list.forEach {
                // Dropping earlier entries with the same docId leaves exactly one record for this
                // document, e.g. stored [A, B] plus a new B gives [A, B'], with B' last.
                if(it.docId!=docPsw.docId){
                    dataList.add(it)
                }
            }
        }

        // The stamp overwrites any updateTime the caller set, so the unlock window in isUnlock
        // starts at save time.
        docPsw.updateTime = System.currentTimeMillis()
        dataList.add(docPsw)

        SPUtils.getInstance().put(DOC_PSW_INFO,GsonUtils.toJson(dataList))
    }

    /**
     * 判断本地是否在10分钟内解锁
     */
    fun isUnlock(document: DocumentEntity): Boolean {
        val dataList = mutableListOf<DocPassWordEntity>()

        val json: String = SPUtils.getInstance().getString(DOC_PSW_INFO,"")

        val time: Long = System.currentTimeMillis()
        if(!TextUtils.isEmpty(json)){
            val list = GsonUtils.GsonToList(json, DocPassWordEntity::class.java)

            list.forEach {
                // The window is 10*60*1000 = 600000 ms inclusive: an entry saved at t counts as
                // unlocked at t+600000 but not at t+600001.
                val status: Boolean = (time-it.updateTime <=10*60*1000)

                // Returns at the first entry whose docId equals the document id, without rewriting
                // storage, so an expired entry stays stored; isUnlock itself never removes it.
                if(it.docId==document.id){
                    if(status){
                        dataList.add(it)
                        return true
                    }else{
                        dataList.add(it)
                        return false
                    }
                }else{
                    dataList.add(it)
                }

            }

            // This runs only when no entry matches; dataList then holds every other document's
            // entry, so the stored list keeps them.
            SPUtils.getInstance().put(DOC_PSW_INFO,GsonUtils.toJson(dataList))
        }
        // No stored list, or no matching entry, means locked.
        return false
    }
}
