/*
 * Declares a Presenter of seven void methods and a View of three callbacks. Four of the methods
 * share one shape, a parameter Map plus a boolean reject flag, while the other three take only an
 * int id.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.NotificationEntity;
import com.bravedex.management.entity.TaskEntity;

import java.util.List;
import java.util.Map;

public interface NotificationTaskOperationContract {

    interface Presenter {
        void getTaskDetail(int id);

        void getTaskEventFlows(int id);

        void taskDelay(Map<String, Object> params, boolean reject);

        void taskStop(Map<String, Object> params, boolean reject);

        void taskAcceptance(Map<String, Object> params, boolean reject);

        void taskReception(Map<String, Object> params, boolean reject);

        void readEventFlow(int id);
    }

    interface View {
        void onTaskDetail(TaskEntity data);

        void onShowNotifications(List<NotificationEntity> data);

        void onOperateSuccess();
    }
}
