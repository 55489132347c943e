/*
 * Declares a presenter that loads company tasks filtered by customer, user, status and type, and a
 * view that shows the task list.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.TaskEntity;

import java.util.List;

public interface CompanyTaskContract {
    interface View {
        void onShowTasks(List<TaskEntity> taskEntities);
    }

    interface Presenter {
        void getCompanyTasks(int companyId, int customerId, int userId, int status, int type);
    }
}
