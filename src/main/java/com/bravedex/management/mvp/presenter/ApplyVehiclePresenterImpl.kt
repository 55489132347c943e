/*
 * Loads a vehicle application's details and submits new vehicle applications, each through one
 * ApplyModel request. The detail call hands the parsed VehicleDetailBean to the view, and the
 * submit call only signals success. Neither call depends on the other having run.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.VehicleDetailBean
import com.bravedex.management.mvp.contract.ApplyVehicleContract
import com.bravedex.management.mvp.model.ApplyModel

/**
 * 功能：车辆申请presenter
 */
class ApplyVehiclePresenterImpl():BasePresenter<ApplyVehicleContract.View>(),ApplyVehicleContract.Presenter{

    private var applyModel = ApplyModel()

    override fun getVehicleDetails(id: Int) {
        applyModel.getVehicleApplyDetail(id,object :OnHttpEntityListener<VehicleDetailBean>(){
            override fun onSucceed(tag: Any?, bean: VehicleDetailBean) {

                mView?.onShowVehicleDetail(bean)
            }
        })
    }

    /**
     * 新建车辆申请单
     */
    override fun newApply(params: MutableMap<String, Any>) {
        // The params map goes to newApplyVehicle unchanged and is not checked here, so the caller
        // must set any required field.
        applyModel.newApplyVehicle(params,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {

                mView?.onApplySuccess()
            }
        })
    }
}
