/*
 * Loads one level of a document browser and edits documents through DocumentModel, reporting each
 * outcome to the view. For ownership -200, getDocuments builds the first level locally. For any
 * other ownership, it fetches a folder's contents and flattens them into one list with folders
 * first. removeFiles, cancelShare and clearPassword each send one request and only signal success
 * back; failures are left to the base listener.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.R
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DocumentEntity
import com.bravedex.management.mvp.contract.DocumentMainContract
import com.bravedex.management.mvp.model.DocumentModel
import com.bravedex.management.utils.UiUtils

class DocumentMainPresenterImpl : BasePresenter<DocumentMainContract.View>(), DocumentMainContract.Presenter {

    private val documentModel: DocumentModel

    init {
        documentModel = DocumentModel()
    }

    override fun getDocuments(ownership: Int, parent: Int, offset: Int, psize: Int, owner: Int) {
        // Root level: show the fixed top-level categories locally instead of requesting them
        if (ownership == -200) {
            // Only the first page (offset 0) holds the four fixed entries, each with its own code
            // and the given owner. Any later offset yields an empty list, so paging past the first
            // page adds nothing. The same fixed entity is passed as the current level in both
            // cases.
            if (offset == 0) {
                val list = ArrayList<DocumentEntity>()
                list.add(DocumentEntity(UiUtils.getString(R.string.companyDocument), 4, 0, true, owner))
                list.add(DocumentEntity(UiUtils.getString(R.string.projectDocumentation), 2, 0, true, owner))
                list.add(DocumentEntity(UiUtils.getString(R.string.personalDocument), 1, 0, true, owner))
                list.add(DocumentEntity(UiUtils.getString(R.string.sharedDocument), 6, 0, true, owner))
                mView?.onShowData(list, DocumentEntity("", -1, 0))
            } else {
                mView?.onShowData(ArrayList<DocumentEntity>(), DocumentEntity("", -1, 0))
            }
            return
        }
        documentModel.getFoldersAndFiles(ownership, parent, offset, psize, owner, object : OnHttpEntityListener<DocumentEntity>() {
            override fun onSucceed(tag: Any?, bean: DocumentEntity) {
                // Children are tagged as folders and files as non-folders, then joined in that
                // order. For example, 2 children and 3 files give a 5-item list with the folders
                // at indexes 0 and 1. The whole response is also passed as the current level.
                val list = ArrayList<DocumentEntity>()
                for (entity in bean.children) {
                    entity.isFolder = true
                    list.add(entity)
                }
                for (entity in bean.files) {
                    entity.isFolder = false
                    list.add(entity)
                }
                mView?.onShowData(list, bean)
            }
        })
    }

    override fun removeFiles(files: String, folders: String) {
        documentModel.removeFiles(files, folders, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onRemoveSuccess()
            }
        })
    }

    override fun cancelShare(files: String) {
        documentModel.cancelShareFiles(files, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                mView?.onCancelShareSuccess()
            }
        })
    }

    override fun clearPassword(folderId: Int) {
        documentModel.setFolderToken(folderId, "", object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onClearPasswordSuccess()
            }
        })
    }

}
