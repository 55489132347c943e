/*
 * Edits a shift: the presenter loads one schedule by ID for the view to show, then saves changes
 * from a parameter map.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.SchedulesEntity;

import java.util.Map;

public interface UpdateScheduleContract {

    interface View {

        void onShowSuccess(SchedulesEntity schedules);

        void onShowUpdateSuccess();
    }

    interface Presenter {
        void getSchedule(int id);

        void updateSchedule(Map<String, Object> map);
    }

}
