/*
 * Declares a view and presenter for one application's detail page: loading its details and
 * approval events by apply id, approving a workflow step, and cancelling the application.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ApplyCommonDetailsEntity;

public interface ApplyDetailsContract {
    interface View {
        void onShowCommonApplyDetails(ApplyCommonDetailsEntity applyCommonDetailsEntity);

        void onApprovalSuccess();

        void onCancelSuccess();
    }

    interface Presenter {
        void getCommonApplyDetails(int applyId);

        void getApprovalsEvents(int applyId);

        /**
         * An approval names the company, process, node and event together, with a free-text
         * description.
         */
        void approveWorkflow(int companyId, int processId, int nodeId, int eventId, String desc);

        void cancelCommonApply(int applyId);
    }
}
