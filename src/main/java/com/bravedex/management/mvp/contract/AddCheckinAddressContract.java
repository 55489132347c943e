/*
 * Declares a view notified when a check-in place is created, and a presenter that creates one from
 * a field map.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

/**
 * 添加签到地址
 */

public interface AddCheckinAddressContract {

    interface View {
        void onNewSuccess();
    }

    interface Presenter {
        void newAttendancePlace(Map<String, Object> maps);
    }
}
