/*
 * Declares two Presenter calls that each take an untyped Map of parameters, and a View of two
 * no-argument callbacks.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

public interface NewCustomerContract {

    interface Presenter {
        void newCustomer(Map<String, Object> params);

        void setCustomer(Map<String, Object> params);
    }

    interface View {
        void onNewCustomerSuccess();

        void onUpdateSuccess();
    }
}
