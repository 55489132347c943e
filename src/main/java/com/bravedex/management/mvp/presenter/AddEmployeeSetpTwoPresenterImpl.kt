/*
 * Assigns schedules to users: setUsersSchedules sends both strings to SchedulingModel and calls
 * onSetUpScheduleSuccess on the view once the request succeeds.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.AddEmployeeSetpTwoContract
import com.bravedex.management.mvp.model.SchedulingModel

class AddEmployeeSetpTwoPresenterImpl : BasePresenter<AddEmployeeSetpTwoContract.View>(), AddEmployeeSetpTwoContract.Presenter {

    private var schedulingModel = SchedulingModel()

    /**
     * Both arguments are single strings, so the caller must already have joined any users or
     * schedules into the form the model expects.
     */
    override fun setUsersSchedules(users: String, schedules: String) {
        schedulingModel.setUsersSchedules(users, schedules, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSetUpScheduleSuccess()
            }
        })
    }

}
