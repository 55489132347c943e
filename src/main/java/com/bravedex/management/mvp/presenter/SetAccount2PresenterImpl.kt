/*
 * Saves only the props value of an account. The constructor binds the view, and updateAccountProps
 * sends the id and props through a DepartmentModel. On success it shows a saved toast and then
 * tells the view the update finished.
 */
package com.bravedex.management.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.SetAccountContract
import com.bravedex.management.mvp.model.DepartmentModel

class SetAccount2PresenterImpl(mView: SetAccountContract.View2) : BasePresenter<SetAccountContract.View2>(), SetAccountContract.Presenter2 {
    private val mModel: DepartmentModel = DepartmentModel()


    init {
        // The view is assigned in the constructor here, not left for later assignment.
        this.mView = mView
    }

    override fun updateAccountProps(id: Int, props: String) {
        mModel.setAccount(id, props, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                ToastUtils.showShort(R.string.successfully_saved)
                mView!!.onUpdateAccountSuccess()
            }
        })
    }
}
