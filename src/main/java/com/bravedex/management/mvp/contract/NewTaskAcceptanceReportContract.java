/*
 * Declares two map-based Presenter calls, and a View whose onResult reports a boolean outcome with
 * an int code, next to a no-argument callback.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

public interface NewTaskAcceptanceReportContract {

    interface Presenter {
        void newAcceptanceReport(Map<String, Object> params);

        void setAcceptanceReport(Map<String, Object> params);
    }

    interface View {
        void onResult(boolean isOk, int code);

        void onUpdateSuccess();
    }
}
