/*
 * Declares a presenter that creates or updates a contract, each from a parameter map, with a
 * separate view callback for each.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

public interface CreateContract {
    interface View {
        void onCreateSuccess();
        void onUpdateSuccess();
    }

    interface Presenter {
        void create(Map<String, Object> params);
        void setContract(Map<String, Object> params);
    }
}
