/*
 * Declares a view that shows vehicle details as a VehicleDetailBean or learns of a new
 * application. Its presenter loads details by id or applies from a field map.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.VehicleDetailBean;

import java.util.Map;

/**
 * 申请车辆
 */

public interface ApplyVehicleContract {

    interface View {
        void onApplySuccess();

        void onShowVehicleDetail(VehicleDetailBean vehicleDetailBean);
    }

    interface Presenter {
        void newApply(Map<String, Object> maps);

        void getVehicleDetails(int id);
    }
}
