/*
 * Declares a Presenter whose read takes a String id but whose delete takes an int id, and a View
 * with two callbacks.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ProcessDetailEntity;

public interface ProcessDetailContract {

    interface Presenter {
        void getProcessDetail(String id);

        void deleteProcess(int id);
    }

    interface View {
        void onShowData(ProcessDetailEntity data);

        void onDeleteProcessSuccess();
    }
}
