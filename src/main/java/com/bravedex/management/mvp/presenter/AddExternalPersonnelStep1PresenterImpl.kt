/*
 * Adds an external staff member: addMember passes the name, mobile and department to
 * UModel.addExternalStaff and tells the view onAddMemberSuccess once the request succeeds.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.AddExternalPersonnelStep1Contract
import com.bravedex.management.mvp.model.UModel

class AddExternalPersonnelStep1PresenterImpl : BasePresenter<AddExternalPersonnelStep1Contract.View>(), AddExternalPersonnelStep1Contract.Presenter {

    private var uModel = UModel()

    /**
     * No field is checked here; empty or malformed values go to the model as given.
     */
    override fun addMember(name: String, mobile: String, department: String) {
        uModel.addExternalStaff(name, mobile, department, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onAddMemberSuccess()
            }
        })
    }

}
