/*
 * The presenter sets a task acceptance report from a parameter map; the view is told on success.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

public interface UpdateTaskAcceptanceReportContract {

    interface View {
        void onUpdateSuccess();
    }

    interface Presenter {
        void setAcceptanceReport(Map<String, Object> map);
    }

}
