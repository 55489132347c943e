/*
 * Pairs a presenter that fetches project managers with no arguments and a view that receives them
 * as a DepartmentManagersEntity list; no model role is declared.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.DepartmentManagersEntity;

import java.util.List;

/**
 * @Description 选择施工项目经理
 */
public interface SelectConstructionManagerContract {

    interface View {
        void onShowConstruction(List<DepartmentManagersEntity> departmentManagersEntities);

    }

    interface Presenter {
        void getProjectManagers();
    }

}
