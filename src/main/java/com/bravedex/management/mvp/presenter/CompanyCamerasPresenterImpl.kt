/*
 * Loads one page of company cameras at an offset through CameraModel, shows them on the view, then
 * signals that loading has ended.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.bean.CameraEntity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.model.CameraModel
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.CompanyCamerasContract

class CompanyCamerasPresenterImpl : BasePresenter<CompanyCamerasContract.View>(), CompanyCamerasContract.Presenter {

    private var cameraModel = CameraModel()

    override fun getCameras(offset: Int) {
        cameraModel.getCameraList(offset, object : OnHttpEntitysListener<CameraEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<CameraEntity>) {
                mView?.onShowCameras(list)
            }

            // onComplete is a separate hook from onSucceed. Overriding it lets the view end its
            // loading state whenever the base listener reports completion, and the super call
            // keeps the base handling.
            override fun onComplete(tag: Any?) {
                super.onComplete(tag)
                mView?.onLoadingCompleted()
            }
        })
    }
}
