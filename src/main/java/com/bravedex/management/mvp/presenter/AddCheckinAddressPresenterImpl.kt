/*
 * Saves a new check-in address: newAttendancePlace passes the caller's map unchanged to
 * CheckingModel and calls onNewSuccess on the view once the request succeeds.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.AddCheckinAddressContract
import com.bravedex.management.mvp.model.CheckingModel

class AddCheckinAddressPresenterImpl : BasePresenter<AddCheckinAddressContract.View>(), AddCheckinAddressContract.Presenter {

    private var checkingModel = CheckingModel()

    override fun newAttendancePlace(params: Map<String, Any>) {
        checkingModel.newAttendancePlace(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                // This presenter forwards no failure to the view.
                mView?.onNewSuccess()
            }
        })
    }

}
