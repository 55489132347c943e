/*
 * Declares a Presenter that reads one entry by int id or submits a parameter map, and a View
 * receiving a RoutineAppEntity or a success signal.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.RoutineAppEntity;

import java.util.Map;

public interface NewRoutineAppContract {

    interface Presenter {
        void getRoutineApplyDetail(int applyId);

        void newRoutineApp(Map<String, Object> params);
    }

    interface View {
        void onShowRoutineApplyDetail(RoutineAppEntity data);

        void onApplySuccess();
    }
}
