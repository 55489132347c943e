/*
 * The presenter loads shifts for a date range and assigns one schedule to users.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.SchedulesEntity;

import java.util.List;

/**
 * @Description 设置班次
 */
public interface SetScheduleContract {

    interface View {
        void onShowData(List<SchedulesEntity> schedulesEntities);

        void onSetUpScheduleSuccess();
    }

    interface Presenter {
        void getSchedules(String cdate, String due);

        /**
         * Both schedule and users are single strings, so one call can cover several users.
         */
        void setUsersSchedules(String schedule, String users);
    }


}
