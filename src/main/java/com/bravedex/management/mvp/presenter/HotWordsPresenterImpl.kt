/*
 * Lists, adds and removes hot words for a catalog by forwarding each view request to one
 * HotWordsModel and reporting the result to the view. Only the list call delivers data; the add
 * and remove callbacks carry nothing, so a refreshed list has to come from another getHotWords
 * call.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.mvp.contract.HotWordsContract
import com.bravedex.management.mvp.model.HotWordsModel

class HotWordsPresenterImpl : BasePresenter<HotWordsContract.View>() , HotWordsContract.Presenter{

    private var hotWordsModel = HotWordsModel()

    override fun getHotWords(catalog: Int) {
        hotWordsModel.getHotWords(catalog,object : OnHttpEntitysListener<INameEntity>(){
            override fun onSucceed(tag: Any?, list: List<INameEntity>) {
                mView?.onShowHotWords(list)
            }
        })
    }

    override fun newHotWords(catalog: Int, words: String) {
        hotWordsModel.newHotWords(catalog,words,object : OnHttpSuccessListener(true) {
            // The returned data string is ignored; only the fact of success reaches the view.
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onNewHotWordsSuccess()
            }
        })
    }

    /**
     * ids is passed as one String, unchanged, so any joining of several ids is done by the caller.
     */
    override fun removeHotWords(ids: String) {
        hotWordsModel.removeHotWords(ids,object : OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onRemoveHotWordsSuccess()
            }
        })
    }
}
