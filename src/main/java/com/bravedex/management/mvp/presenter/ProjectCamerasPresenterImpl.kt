/*
 * Fetches the camera list for one project through CameraModel and passes the returned list
 * unchanged to onShowCameras.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.bean.CameraEntity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.model.CameraModel
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.ProjectCamerasContract

/**
 * 项目视频列表P层接口实现
 */
class ProjectCamerasPresenterImpl : BasePresenter<ProjectCamerasContract.View>(), ProjectCamerasContract.Presenter {
    var cameraModel = CameraModel()

    override fun getProjectCameras(contract: String) {
        val httpListener = object : OnHttpEntitysListener<CameraEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<CameraEntity>) {
                mView?.onShowCameras(list)
            }
        }
        // The contract id arrives as a String but CameraModel takes an Int, and toInt throws
        // NumberFormatException on non-numeric text before any request is made.
        cameraModel.getCameraList(contract.toInt(),httpListener)
    }
}
