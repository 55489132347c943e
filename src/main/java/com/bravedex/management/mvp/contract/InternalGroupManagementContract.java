/*
 * Declares a Presenter of three void methods and a View of three callbacks carrying UserEntity
 * lists, DepartmentEntity lists or nothing. The department id is an int in getDepartments but a
 * String in getDepartmentMembers.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.common.bean.UserEntity;
import com.bravedex.management.entity.DepartmentEntity;

import java.util.List;

public interface InternalGroupManagementContract {

    interface Presenter {
        void getDepartments(int departmentId, int loading);

        void getDepartmentMembers(String departmentId, String keyword, int show);

        void deleteUsers(String userId);
    }

    interface View {
        void onShowDepartmentMembers(List<UserEntity> data);

        void onShowDepartments(List<DepartmentEntity> data);

        void onDeleteUsersSuccess();
    }
}
