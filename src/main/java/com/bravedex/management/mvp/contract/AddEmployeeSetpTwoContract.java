/*
 * Declares a presenter that assigns one schedule to several users, whose ids are passed together
 * as a string, and its success callback.
 */
package com.bravedex.management.mvp.contract;

/**
 * 添加员工第二步设置考勤
 */

public interface AddEmployeeSetpTwoContract {

    interface View {
        void onSetUpScheduleSuccess();
    }

    interface Presenter {
        void setUsersSchedules(String ids, String scheduleId);
    }
}
