/*
 * Declares a presenter with no arguments that loads a list of workflows, and a view that shows
 * them.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.WorkFlowEntity;

import java.util.List;

/**
 * 申请流程
 */

public interface ApplyProcessContract {
    interface View {
        void onShowApplyProcess(List<WorkFlowEntity> workFlowEntities);
    }

    interface Presenter {
        void getApplyProcess();
    }
}
