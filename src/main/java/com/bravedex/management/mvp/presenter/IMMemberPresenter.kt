/*
 * Loads the contact tree members through IM_Model and passes the whole list to the view in one
 * call. The request takes no arguments, so every call asks for the same data, and nothing is
 * cached here.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.IMMemberEntity
import com.bravedex.management.mvp.contract.IMMemberContract
import com.bravedex.management.mvp.model.IM_Model

class IMMemberPresenter : BasePresenter<IMMemberContract.View>(), IMMemberContract.Presenter{

    var  imModel = IM_Model()

    override fun getContactTreeModel() {
        imModel.getContactTreeModel(object : OnHttpEntitysListener<IMMemberEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<IMMemberEntity>) {
                mView?.onShowMembers(list)
            }
        })
    }
}
