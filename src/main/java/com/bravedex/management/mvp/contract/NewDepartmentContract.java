/*
 * Declares a Presenter to list departments and to create one, both taking an int loading argument,
 * and a View receiving DepartmentEntity lists or a success signal.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.DepartmentEntity;

import java.util.List;

public interface NewDepartmentContract {

    interface Presenter {
        void getDepartments(int departmentId, int loading);

        void newDepartment(String id, String name, String departmentName, int loading);
    }

    interface View {
        void onShowDepartments(List<DepartmentEntity> data);

        void onNewSucceed();
    }
}
