/*
 * Assigns schedules to users and loads the schedule choices through one SchedulingModel. Each
 * method sends one request and reaches the view only on success. setUsersSchedules gives a bare
 * signal, and getSchedules passes on the parsed list of SchedulesEntity.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.SetScheduleContract
import com.bravedex.management.mvp.model.SchedulingModel
import com.bravedex.management.entity.SchedulesEntity

class SetSchedulePresenterImpl : BasePresenter<SetScheduleContract.View>(), SetScheduleContract.Presenter {
    var schedulingModel: SchedulingModel = SchedulingModel()

    /**
     * users and schedules may be null and are passed on as they are, because no check is made
     * here.
     */
    override fun setUsersSchedules(users: String?, schedules: String?) {
        schedulingModel.setUsersSchedules(users, schedules, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSetUpScheduleSuccess()
            }
        })
    }

    override fun getSchedules(simple: String, name: String) {
        // simple and name go to the model untouched, so any filtering of the schedule list happens
        // there.
        schedulingModel.getSchedules(simple, name, object : OnHttpEntitysListener<SchedulesEntity>() {
            override fun onSucceed(tag: Any?, list: List<SchedulesEntity>) {
                mView?.onShowData(list)
            }
        })
    }
}
