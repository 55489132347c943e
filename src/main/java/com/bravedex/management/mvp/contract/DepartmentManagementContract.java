/*
 * Declares a view and presenter for departments and client sorts: loading each by company and
 * type, moving a user into a department, and putting a client into a catalog entry. User and
 * client ids are passed as strings, while department and catalog ids are ints.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ConstantEntity;
import com.bravedex.management.entity.DepartmentEntity;

import java.util.List;

/**
 * 部门管理
 */

public interface DepartmentManagementContract {

    interface View {
        void onShowDepartments(List<DepartmentEntity> departmentEntities);

        void onSetUpUserDepartmentSuccess();

        void onShowSorts(List<ConstantEntity> constantEntities);

        void onSetUpClientCatalogSuccess();
    }

    interface Presenter {
        void getDepartments(int companyId, int type);

        void setUserDepartment(String userId, int departmentId);

        void getSorts(int companyId, int type);

        void setClientCatalog(String clientId, int id);
    }
}
