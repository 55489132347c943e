/*
 * Declares a view that receives process nodes, company tasks and the tasks of one node, and a
 * presenter with one loader per list. The first two loaders take a company id; getNodeTasks takes
 * a node id instead.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ProcessDetailEntity;
import com.bravedex.management.entity.TaskEntity;

import java.util.List;

public interface AcceptanceReportCommonSelectContract {

    interface View {
        void onShowProcesss(List<ProcessDetailEntity> processDetailEntities);

        void onShowTasks(List<TaskEntity> taskEntities);

        void onShowProcessTask(List<TaskEntity> taskEntities);
    }

    interface Presenter {
        void getProjectProcess(int companyId);

        void getProjectTasks(int companyId);

        void getNodeTasks(int nodeId);
    }
}
