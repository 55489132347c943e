/*
 * Reads one schedule by id and saves schedule changes through a single SchedulingModel, reporting
 * each success to the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.SchedulesEntity
import com.bravedex.management.mvp.contract.UpdateScheduleContract
import com.bravedex.management.mvp.model.SchedulingModel

class UpdateSchedulePresenterImpl : BasePresenter<UpdateScheduleContract.View>(), UpdateScheduleContract.Presenter {
    /**
     * Public and mutable, so a caller can swap in another SchedulingModel before requests are
     * made.
     */
    var model: SchedulingModel = SchedulingModel()

    override fun getSchedule(id: Int) {
        model.getSchedule(id, object : OnHttpEntityListener<SchedulesEntity>() {
            override fun onSucceed(tag: Any?, bean: SchedulesEntity) {
                mView?.onShowSuccess(bean)
            }
        })
    }

    override fun updateSchedule(params: Map<String, Any>) {
        // Saving goes through the model's setSchedule; the response text is ignored and only
        // completion is reported.
        model.setSchedule(params, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onShowUpdateSuccess()
            }
        })
    }
}
