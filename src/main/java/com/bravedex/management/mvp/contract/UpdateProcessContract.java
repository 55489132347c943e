/*
 * The presenter saves a process from a parameter map and removes a file by path and list position;
 * the view receives both outcomes.
 */
package com.bravedex.management.mvp.contract;

import java.util.Map;

public interface UpdateProcessContract {

    interface View {
        void onSaveSuccess();

        void onRemoveSuccess(int position);
    }

    interface Presenter {
        void updateProcess(Map<String, Object> map);

        void removeFile(String path, int pos);
    }

}
