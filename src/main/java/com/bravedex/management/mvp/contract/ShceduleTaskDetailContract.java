/*
 * Task detail contract: the presenter loads a task by ID, deletes it and loads its event flows.
 * The view receives the task, a deletion notice, the notification list and a request-complete
 * signal.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.NotificationEntity;
import com.bravedex.management.entity.TaskEntity;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.List;

/**
 * @Description 日程任务详情
 */
public interface ShceduleTaskDetailContract {

    interface View {
        void onShowData(TaskEntity taskEntity);

        void onDeleteSuccess();

        void onShowNotifications(List<NotificationEntity> list);

        void onRequestComplete();
    }

    interface Model {
        /**
         * The model takes fetchTask and fetchProcs as strings, whereas the presenter's
         * getTaskDetail takes them as ints.
         */
        void getTaskDetail(String fetchTask, String fetchProcs, HttpCallBack back);
    }

    interface Presenter {
        void getTaskDetail(int taskID, int fetchTask, int fetchProcs);

        void deleteTask(String taskID);

        void getTaskEventFlows(int taskID);
    }

}
