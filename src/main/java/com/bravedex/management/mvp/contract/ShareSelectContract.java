/*
 * Supports sharing files to chosen targets: the presenter loads projects, users and departments
 * for the view to list. shareFiles then sends the selected file IDs with the department, contract
 * and user selections, and the view is told on success.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.DepartmentEntity;
import com.bravedex.management.entity.DepartmentManagersEntity;
import com.bravedex.management.entity.ProjectEntity;

import java.util.List;

public interface ShareSelectContract {

    interface View {
        void onShowProjects(List<ProjectEntity> list);

        void onShowUsers(List<DepartmentManagersEntity> list);

        void onShowDepartments(List<DepartmentEntity> list);

        void onShareSuccess();
    }

    interface Presenter {
        void getProjects();

        void getUsers();

        void getDepartments();

        void shareFiles(String fileIDs, String departments, String contracts, String users);
    }

}
