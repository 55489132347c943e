/*
 * Loads the constants of one type through ConstantModel, held in the field contactsModel, and
 * hands the list to a generic selection view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.CommonSelectContract
import com.bravedex.management.mvp.model.ConstantModel
import com.bravedex.management.entity.ConstantEntity

class CommonSelectPresenterImpl : BasePresenter<CommonSelectContract.View>(), CommonSelectContract.Presenter {
    private var contactsModel = ConstantModel()
    /**
     * Nothing is cached, so each call issues a fresh request for the given type.
     */
    override fun getConstants(type: Int) {
        contactsModel.getConstants(type, object : OnHttpEntitysListener<ConstantEntity>() {
            override fun onSucceed(tag: Any?, list: List<ConstantEntity>) {
                mView?.onShowConstants(list)
            }
        })
    }


}
