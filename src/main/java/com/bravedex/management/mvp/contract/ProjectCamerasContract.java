/*
 * Declares one Presenter request keyed by a String id, and a View receiving a list of
 * CameraEntity.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.common.bean.CameraEntity;

import java.util.List;

public interface ProjectCamerasContract {

    interface Presenter {
        void getProjectCameras(String id);
    }

    interface View {
        void onShowCameras(List<CameraEntity> data);
    }
}
