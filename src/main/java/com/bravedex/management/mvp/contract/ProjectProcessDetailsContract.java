/*
 * Declares two Presenter calls keyed by an int id, and a View receiving one ProcessDetailEntity or
 * a no-argument signal.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ProcessDetailEntity;

public interface ProjectProcessDetailsContract {

    interface Presenter {
        void getProcessDetail(int id);

        void readMsg(int id);
    }

    interface View {
        void onShowProcesssDetails(ProcessDetailEntity data);

        void onReadSuccess();
    }
}
