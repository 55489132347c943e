/*
 * Fetches one page of chat groups for an IM user and hands that page to the view. offset and psize
 * go to IM_Model untouched, so the paging position is kept by the caller.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.IMGroupEntity
import com.bravedex.management.mvp.contract.IMGroupContract
import com.bravedex.management.mvp.model.IM_Model

class IMGroupPresenter : BasePresenter<IMGroupContract.View>() , IMGroupContract.Presenter{

    var  imModel = IM_Model()

    override fun getChatGroups(imuser: String, offset: Int, psize: Int) {
        imModel.getChatGroups(imuser, offset, psize, object : OnHttpEntitysListener<IMGroupEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<IMGroupEntity>) {
                // Each page is delivered on its own; adding it to earlier pages is left to the
                // view.
                mView?.onShowImGroups(list)
            }
        })
    }
}
