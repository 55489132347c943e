/*
 * Declares a presenter that registers a company from a field map, and its success callback.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

public interface CreateCompanyContract {

    interface View {
        void onCreateSuccess();
    }

    interface Presenter {
        void registeredCompany(Map<String, Object> maps);
    }
}
