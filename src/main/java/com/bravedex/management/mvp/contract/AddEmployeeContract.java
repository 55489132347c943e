/*
 * Declares a view told of a finished add, with a message, or given a department list. Its
 * presenter loads departments by company and type and submits new workers from field maps.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.DepartmentEntity;

import java.util.List;
import java.util.Map;

/**
 * 添加员工
 */

public interface AddEmployeeContract {

    interface View {
        void onAddSuccess(String msg);

        void onShowDepartments(List<DepartmentEntity> departmentEntities);
    }

    interface Presenter {
        void newWorker(Map<String, Object> maps);

        void getDepartments(int companyId, int type);

        void addEmployeeOne(Map<String, Object> maps);
    }
}
