/*
 * Declares a presenter that loads a company's workflow entries filtered by an integer type, and a
 * view that shows the resulting list.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.WorkFlowEntity;

import java.util.List;

public interface ApprovalsContract {
    interface View {
        void onShowApprovals(List<WorkFlowEntity> workFlowEntities);
    }

    interface Presenter {
        void getApprovals(int companyId, int type);
    }
}
