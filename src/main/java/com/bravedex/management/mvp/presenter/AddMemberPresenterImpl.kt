/*
 * Creates and sets up member accounts through UModel: newMember registers a user and reports the
 * Int result to the view as text, and setMember updates an account and reports onSetUpSuccess.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.AddMemberContract
import com.bravedex.management.mvp.model.UModel

class AddMemberPresenterImpl : BasePresenter<AddMemberContract.View>(), AddMemberContract.Presenter {

    private val mUModel = UModel()

    override fun newMember(params: MutableMap<String, Any>) {
        // The listener is typed to Int, so the result arrives as a number and is turned back into
        // text for onAddSuccess; for example, 17 becomes "17".
        mUModel.registerUser(params, object : OnHttpEntityListener<Int>(true) {
            override fun onSucceed(tag: Any?, bean: Int) {
                mView?.onAddSuccess(bean.toString())
            }
        })
    }

    override fun setMember(params: Map<String, Any>) {
        mUModel.setAccount(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSetUpSuccess()
            }
        })
    }

    override fun newWorker(params: Map<String, Any>) {

    }

}
