/*
 * Backs a decoration project details screen with two models: OrderModel turns an order id into a
 * project id and changes the order's state, and ProjectModel loads project details. The id that
 * convertOid2Cid delivers to onShowProjectId is not chained on here, so any follow-up
 * getProjectDetail call comes from the view. Pause and restart both end in the same
 * onOperationSuccess callback.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.DecorationProjectDetailsContract
import com.bravedex.management.mvp.model.OrderModel
import com.bravedex.management.mvp.model.ProjectModel

class DecorationProjectDetailsPresenter: BasePresenter<DecorationProjectDetailsContract.View>(),
        DecorationProjectDetailsContract.Presenter {

    private var mOrderModel: OrderModel = OrderModel()
    private val mProjectModel: ProjectModel = ProjectModel()

    override fun convertOid2Cid(orderId: Int) {
        mOrderModel.convertOid2Cid(orderId, object : OnHttpEntityListener<Int>() {
            // The response is parsed as a single Int and forwarded unchanged to the view as the
            // project id.
            override fun onSucceed(tag: Any?, bean: Int) {
                mView?.onShowProjectId(bean)
            }
        })
    }

    override fun getProjectDetail(projectId: Int) {
        mProjectModel.getProjectDetail(projectId, object : OnHttpEntityListener<ProjectEntity>() {

            override fun onSucceed(tag: Any?, bean: ProjectEntity) {
                // The whole ProjectEntity goes to the view in one callback; nothing is cached here
                // between calls.
                mView?.onShowProjectDetails(bean)
            }

        })
    }

    override fun pauseOrder(orderId: Int, stopOrder: Int) {
        // stopOrder is passed through as given; which values it takes is decided by the caller and
        // the model.
        mOrderModel.pauseOrder(orderId, stopOrder, object: OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                mView?.onOperationSuccess()
            }
        })
    }

    override fun restartOrderedTask(orderId: Int) {
        // This shares onOperationSuccess with pauseOrder, so from the callback alone the view
        // cannot tell which action finished.
        mOrderModel.restartOrderedTask(orderId, object: OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                mView?.onOperationSuccess()
            }
        })
    }
}
