/*
 * Declares a Presenter of nine void methods and a View of eight callbacks. Seven Presenter reads
 * each take only an int applyId, and six View callbacks each receive one detail entity of a
 * different type. The two remaining Presenter calls take several ints, and the two remaining
 * callbacks carry no data.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ApplyCommonDetailsEntity;
import com.bravedex.management.entity.BizzTripEntity;
import com.bravedex.management.entity.ExpenseApplyEntity;
import com.bravedex.management.entity.MaterialApplyEntity;
import com.bravedex.management.entity.RoutineAppEntity;
import com.bravedex.management.entity.VehicleDetailBean;

public interface RoutineAppDetailsContract {

    interface Presenter {
        void getRoutineApplyDetail(int applyId);

        void getBizTripApplyDetail(int applyId);

        void getOutstockAppDetail(int applyId);

        void getVehicleApplyDetail(int applyId);

        void getInstockAppDetail(int applyId);

        void getExpenseApplyDetail(int applyId);

        void getCommonApplyDetails(int applyId);

        void cancelApply(int applyId, int workflowId);

        /**
         * This is the only call here with a String argument, the note content; its other four
         * parameters are ints.
         */
        void approveWorkflow(int approverId, int status, int workFlowType, int noteId, String noteContent);
    }

    interface View {
        void onShowRoutineApplyDetail(RoutineAppEntity data);

        void onShowOutstockAppDetail(MaterialApplyEntity data);

        void onShowVehicleApplyDetai(VehicleDetailBean data);

        void onShowBizzTripApplyDetail(BizzTripEntity data);

        void onCancelSuccess();

        void onShowExpenseApplyDetail(ExpenseApplyEntity data);

        void onShowCommonApplyDetails(ApplyCommonDetailsEntity data);

        void onApprovalSuccess();
    }
}
