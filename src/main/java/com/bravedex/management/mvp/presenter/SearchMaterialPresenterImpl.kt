/*
 * Searches materials by key, status and offset through MaterialModel, and passes each returned
 * list straight to the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.SearchMaterialContract
import com.bravedex.management.mvp.model.MaterialModel
import com.bravedex.management.entity.MateriellEntity

class SearchMaterialPresenterImpl : BasePresenter<SearchMaterialContract.View>(), SearchMaterialContract.Presenter {
    var materialModel = MaterialModel()
    override fun searchMaterials(key: String, status: Int, offset: Int) {
        // The offset is handed to the model unchanged. Paging is left to the caller and the view,
        // which receives each result as its own list.
        materialModel.searchMaterials(key, status, offset, object : OnHttpEntitysListener<MateriellEntity>() {
            override fun onSucceed(tag: Any?, list: List<MateriellEntity>) {
                mView?.onShowMaterials(list)
            }
        })
    }
}
