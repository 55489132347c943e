/*
 * Lists check-in schedules filtered by two strings and deletes a schedule by id, both through
 * SchedulingModel. The view receives either the parsed SchedulesEntity list or a removal signal
 * that carries no data.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.CheckinManagementContract
import com.bravedex.management.mvp.model.SchedulingModel
import com.bravedex.management.entity.SchedulesEntity

class CheckinManagementPresenterImpl : BasePresenter<CheckinManagementContract.View>(), CheckinManagementContract.Presenter {
    private var model = SchedulingModel()
    override fun getSchedules(simple: String, name: String) {
        model.getSchedules(simple, name, object : OnHttpEntitysListener<SchedulesEntity>() {
            override fun onSucceed(tag: Any?, list: List<SchedulesEntity>) {
                mView?.onShowData(list)
            }
        })
    }

    /**
     * The list is not reloaded after a removal; the view must call getSchedules again to show the
     * change.
     */
    override fun removeSchedule(id: Int) {
        model.removeSchedule(id, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onRemoveSuccess()
            }
        })
    }
}
