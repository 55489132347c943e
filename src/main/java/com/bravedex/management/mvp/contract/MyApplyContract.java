/*
 * Declares three paged Presenter requests, each taking only an int page, and a View with three
 * callbacks receiving WorkFlowEntity, ApprovalEntity or CcApplyBean lists.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ApprovalEntity;
import com.bravedex.management.entity.WorkFlowEntity;
import com.bravedex.management.entity.base.CcApplyBean;

import java.util.List;

public interface MyApplyContract {

    interface Presenter {
        void getMyApplys(int page);

        void getApproveds(int page);

        void getApprovalCopies(int page);
    }

    interface View {
        void onShowMyApply(List<WorkFlowEntity> data);

        void onShowApproval(List<ApprovalEntity> data);

        void onShowCCApply(List<CcApplyBean> data);
    }
}
