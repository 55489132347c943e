/*
 * Declares a submit-success view callback and a presenter method that finishes a task from a field
 * map.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

/**
 * 添加验收通过
 */

public interface AcceptanceContract {

    interface View {
        void onSubmitSuccess();
    }

    interface Presenter {
        void finishTask(Map<String, Object> maps);
    }

}
