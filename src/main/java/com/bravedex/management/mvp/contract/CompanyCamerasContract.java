/*
 * Declares a presenter that loads a company's cameras, and a view that shows the list and is told
 * separately when loading has completed.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.common.bean.CameraEntity;

import java.util.List;

/**
 * 企业监控摄像头列表
 */
public interface CompanyCamerasContract {

    interface View {
        void onShowCameras(List<CameraEntity> cameraEntities);

        void onLoadingCompleted();
    }

    interface Presenter {
        void getCameras(int companyId);
    }
}
