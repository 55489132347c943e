/*
 * Declares a Presenter with two void requests, and a View whose three callbacks carry either one
 * TaskEntity or no data at all.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.TaskEntity;

public interface DialogTaskDetailContract {

    interface Presenter {
        void getTaskDetail(int taskId, int type, int page);

        void deleteTask(String key);
    }

    interface View {
        void onShowData(TaskEntity detail);

        void onDeleteSuccess();

        void onRequestComplete();
    }
}
