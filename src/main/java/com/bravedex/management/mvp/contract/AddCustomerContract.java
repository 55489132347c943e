/*
 * Declares a view that shows a found customer or learns of an import, and a presenter that looks
 * up a customer by ID card string or imports one from a field map.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ClientEntity;

import java.util.Map;

public interface AddCustomerContract {
    interface View {
        void onShowCustomer(ClientEntity clientEntity);

        void onAddSuccess();
    }

    interface Presenter {
        void findCustomer(String idCard);

        void importClient(Map<String, Object> maps);
    }
}
