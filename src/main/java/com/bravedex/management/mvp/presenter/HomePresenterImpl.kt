/*
 * Loads the home screen's data through three models and pushes each result to the view: the
 * project list, the first company message, and chart figures for a date range. Each method fires
 * one request with an anonymous listener whose success callback hands the parsed data straight to
 * the view, and the class keeps no state between calls. Results go out through mView?., so
 * anything that arrives while mView is null is dropped.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.CompanyMessageEntity
import com.bravedex.management.entity.HomeCharEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.HomeContract
import com.bravedex.management.mvp.model.ChartModel
import com.bravedex.management.mvp.model.NotificationModel
import com.bravedex.management.mvp.model.ProjectModel

class HomePresenterImpl : BasePresenter<HomeContract.View>(), HomeContract.Presenter{

    var model = ProjectModel()
    var chartModel = ChartModel()
    var notificationModel = NotificationModel()

    override fun getProjectList() {
        model.getProjectList(object : OnHttpEntitysListener<ProjectEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<ProjectEntity>) {
                mView?.onProjectData(list)
            }

            // Closing the refresh view is done in onComplete rather than onSucceed, so it does not
            // depend on the success path; super.onComplete runs first so the base listener's own
            // handling still happens.
            override fun onComplete(tag: Any?) {
                super.onComplete(tag)
                mView?.onColseRefreshView()
            }
        })
    }

    override fun getFirstMsg() {
        // The request starts at 0, and only the first returned message is used.
        notificationModel.getMessages(0,object : OnHttpEntitysListener<CompanyMessageEntity>(){

            override fun onSucceed(tag: Any?, list: MutableList<CompanyMessageEntity>) {
                // An empty list still reaches the view as a blank CompanyMessageEntity, so on
                // success the view always gets an object; e.g. [] gives CompanyMessageEntity() and
                // [a, b] gives a.
                if(list.isEmpty()){
                    mView?.onShowFirstMsg(CompanyMessageEntity())
                }else{
                    mView?.onShowFirstMsg(list[0])
                }
            }
        })

    }

    override fun getContractOverview(bgn: String, due: String, type: Int) {
        // bgn, due and type go unchanged to the chart model, and the single HomeCharEntity is
        // passed through as is.
        chartModel.getHomeChartData(bgn,due,type,object : OnHttpEntityListener<HomeCharEntity>(){
            override fun onSucceed(tag: Any?, bean: HomeCharEntity) {
                mView?.onChartData(bean)
            }
        })
    }
}
