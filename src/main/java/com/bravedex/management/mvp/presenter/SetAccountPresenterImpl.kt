/*
 * Edits or removes members through a DepartmentModel for the view held in BasePresenter's mView.
 * Each action is a single request. On success a toast names the outcome, then the matching view
 * callback runs. No failure handling is overridden here.
 */
package com.bravedex.management.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.SetAccountContract
import com.bravedex.management.mvp.model.DepartmentModel

class SetAccountPresenterImpl : BasePresenter<SetAccountContract.View>(), SetAccountContract.Presenter {

    private val mModel: DepartmentModel = DepartmentModel()

    /**
     * users is passed on unchanged as one string, so any joining of several ids falls to the
     * caller.
     */
    override fun cancelUsers(users: String) {
        mModel.cancelUsers(users, object : OnHttpSuccessListener(true) {
            public override fun onSuccess(tag: Any?, data: String) {
                ToastUtils.showShort(R.string.member_deleted_successfully)
                mView?.onCancelUserSuccess()
            }
        })
    }

    override fun updateAccount(id: Int, name: String, team: Int, gender: Int, mobile: String, title: String, idnum: String, props: String) {
        // The arguments follow the model's order, where title comes before mobile, unlike this
        // method's own parameter order; swapping them here would send each value under the other
        // field.
        mModel.setAccount(id, name, team, gender, title, mobile, idnum, props, object : OnHttpSuccessListener(true) {
            public override fun onSuccess(tag: Any?, data: String) {
                ToastUtils.showShort(R.string.successfully_saved)
                mView?.onUpdateAccountSuccess()
            }
        })
    }

}
