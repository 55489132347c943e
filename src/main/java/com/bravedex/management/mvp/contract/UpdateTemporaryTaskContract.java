/*
 * Same shape for temporary tasks: a parameter map goes in, and the view is told of success.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

public interface UpdateTemporaryTaskContract {

    interface View {
        void onUpdateSuccess();
    }

    interface Presenter {
        void updateTemporaryTask(Map<String, Object> map);
    }

}
