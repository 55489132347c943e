/*
 * Presenter for a new schedule screen that loads attendance places from CheckingModel and creates
 * the schedule through SchedulingModel. The two requests are independent, and this class does not
 * make creation wait for the place list.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.mvp.contract.NewScheduleContract
import com.bravedex.management.mvp.model.CheckingModel
import com.bravedex.management.mvp.model.SchedulingModel
import com.bravedex.management.entity.AttendanceAddressEntity

class NewSchedulePresenterImpl : com.bravedex.management.common.mvp.BasePresenter<NewScheduleContract.View>(), NewScheduleContract.Presenter {

    /**
     * model2 serves only getAllAttendancePlaces, and model serves only newSchedule.
     */
    private val model2: CheckingModel = CheckingModel()
    private val model: SchedulingModel = SchedulingModel()

    /**
     * params is sent exactly as the view built it, so any chosen attendance place must already be
     * in the map.
     */
    override fun newSchedule(params: Map<String, Any>) {
        model.newSchedule(params, object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onNewScheduleSuccess()
            }
        })
    }

    override fun getAllAttendancePlaces() {
        model2.getAllAttendancePlaces(object :OnHttpEntitysListener<AttendanceAddressEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<AttendanceAddressEntity>) {
                mView?.onShowAddress(list)
            }
        })
    }
}
