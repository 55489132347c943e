/*
 * Declares a view that shows schedules or learns of a removal. Its presenter loads schedules for a
 * string of work ids from a start date, or removes one by id.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.SchedulesEntity;

import java.util.List;

/**
 * 考勤管理
 */

public interface CheckinManagementContract {
    interface View {
        void onShowData(List<SchedulesEntity> schedulesEntities);

        void onRemoveSuccess();
    }

    interface Presenter {
        void getSchedules(String workIds, String startDate);

        void removeSchedule(int scheduleId);
    }
}
