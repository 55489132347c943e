/*
 * Declares a view that shows customer groups and learns of creating, renaming or deleting one, and
 * a presenter with a call for each, all keyed by company id. Create and rename take a type and a
 * name; delete takes only the type.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ConstantEntity;

import java.util.List;

public interface CustomerGroupRedactContract {

    interface View {
        void onShowCustomersGroup(List<ConstantEntity> constantEntities);

        void createCustomerGroupSuccess();

        void setCustomerGroupNameSuccess();

        void deleteCustomerGroupSuccess();

    }

    interface Presenter {
        void getCustomerGroup(int companyId);

        void createCustomerGroup(int companyId, int type, String name);

        void setCustomerGroupName(int companyId, int type, String name);

        void deleteCustomerGroup(int companyId, int type);
    }
}
