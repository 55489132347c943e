/*
 * Declares a no-argument Presenter read plus a submit taking a parameter map, and a View receiving
 * AttendanceAddressEntity lists or a success signal.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.AttendanceAddressEntity;

import java.util.List;
import java.util.Map;

public interface NewScheduleContract {

    interface Presenter {
        void getAllAttendancePlaces();

        void newSchedule(Map<String, Object> params);
    }

    interface View {
        void onShowAddress(List<AttendanceAddressEntity> data);

        void onNewScheduleSuccess();
    }
}
