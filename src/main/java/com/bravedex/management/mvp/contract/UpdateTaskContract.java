/*
 * The presenter updates a task from a parameter map; the view gets one success callback.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

public interface UpdateTaskContract {

    interface View {
        void onUpdateSuccess();
    }

    interface Presenter {
        void updateTask(Map<String, Object> map);
    }

}
