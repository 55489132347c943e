/*
 * Loads one application's details by id for each form kind (routine, business trip, vehicle,
 * expense, stock out, stock in, common), and sends an approval or a cancellation, all through one
 * ApplyModel. Each method starts its own request, and its listener passes either the typed entity
 * or a success signal to the view. No error callback is overridden, so failures go only to the
 * listeners' default handling. The presenter keeps no request state, so calls can be made in any
 * order and replies can arrive in any order.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ApplyCommonDetailsEntity
import com.bravedex.management.entity.BizzTripEntity
import com.bravedex.management.entity.ExpenseApplyEntity
import com.bravedex.management.entity.MaterialApplyEntity
import com.bravedex.management.entity.RoutineAppEntity
import com.bravedex.management.entity.VehicleDetailBean
import com.bravedex.management.mvp.contract.RoutineAppDetailsContract
import com.bravedex.management.mvp.model.ApplyModel

class RoutineAppDetailsPresenterImpl : BasePresenter<RoutineAppDetailsContract.View>(), RoutineAppDetailsContract.Presenter {
    var applyModel = ApplyModel()
    override fun getRoutineApplyDetail(id: Int) {
        applyModel.getRoutineApplyDetail(id, object : OnHttpEntityListener<RoutineAppEntity>() {
            override fun onSucceed(tag: Any?, bean: RoutineAppEntity) {
                mView?.onShowRoutineApplyDetail(bean)
            }
        })
    }
    override fun getBizTripApplyDetail(id: Int) {
        applyModel.getBizTripApplyDetail(id,object : OnHttpEntityListener<BizzTripEntity>() {
            override fun onSucceed(tag: Any?, bean: BizzTripEntity) {
                mView?.onShowBizzTripApplyDetail(bean)
            }
        })
    }
    override fun getVehicleApplyDetail(id: Int) {
        applyModel.getVehicleApplyDetail(id,object : OnHttpEntityListener<VehicleDetailBean>() {
            override fun onSucceed(tag: Any?, bean: VehicleDetailBean) {
                mView?.onShowVehicleApplyDetai(bean)
            }
        })
    }

    override fun getExpenseApplyDetail(id:Int) {
        applyModel.getExpenseApplyDetail(id,object :OnHttpEntityListener<ExpenseApplyEntity>(){
            override fun onSucceed(tag: Any?, bean: ExpenseApplyEntity) {
                mView?.onShowExpenseApplyDetail(bean)
            }
        })
    }

    override fun getOutstockAppDetail(id:Int) {
        applyModel.getOutstockAppDetail(id,object :OnHttpEntityListener<MaterialApplyEntity>(){
            override fun onSucceed(tag: Any?, bean: MaterialApplyEntity) {
                mView?.onShowOutstockAppDetail(bean)
            }
        })
    }

    /**
     * Stock-in details also arrive as MaterialApplyEntity and go to onShowOutstockAppDetail, the
     * same view callback as stock-out. The view cannot tell from the callback alone which of the
     * two it received.
     */
    override fun getInstockAppDetail(id:Int) {
        applyModel.getInstockAppDetail(id,object :OnHttpEntityListener<MaterialApplyEntity>(){
            override fun onSucceed(tag: Any?, bean: MaterialApplyEntity) {
                mView?.onShowOutstockAppDetail(bean)
            }
        })
    }

    override fun getCommonApplyDetails(id:Int) {
        applyModel.getApplyCommonDetail(id,object :OnHttpEntityListener<ApplyCommonDetailsEntity>(){
            override fun onSucceed(tag: Any?, bean: ApplyCommonDetailsEntity) {
                mView?.onShowCommonApplyDetails(bean)
            }
        })
    }

    /**
     * All five values go to ApplyModel.approval in the order they arrive, so callers must pass
     * workflow, formType, event, reject and comment in this order. The view learns only of
     * success.
     */
    override fun approveWorkflow(
            workflow: Int,
            formType: Int,
            event: Int,
            reject: Int,
            comment: String
    ) {
        applyModel.approval(workflow,formType,event,reject,comment,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onApprovalSuccess()
            }
        })
    }

    /**
     * The model receives fromType, then id; only success reaches the view, through
     * onCancelSuccess.
     */
    override fun cancelApply(fromType: Int, id: Int) {
        applyModel.cancelApply(fromType,id,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onCancelSuccess()
            }
        })
    }
}
