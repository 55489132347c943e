/*
 * Declares one Presenter request keyed by an int id, and a View receiving a list of
 * ProcessDetailEntity.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ProcessDetailEntity;

import java.util.List;

public interface ProjectDetailProcessContract {

    interface Presenter {
        void getProcessData(int id);
    }

    interface View {
        void onShowData(List<ProcessDetailEntity> data);
    }

}
