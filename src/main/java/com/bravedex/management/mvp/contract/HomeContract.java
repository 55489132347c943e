/*
 * Declares a Presenter with three void requests and a View of four callbacks: one
 * CompanyMessageEntity, one ProjectEntity list, one HomeCharEntity, and one with no arguments.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.CompanyMessageEntity;
import com.bravedex.management.entity.HomeCharEntity;
import com.bravedex.management.entity.ProjectEntity;

import java.util.List;

public interface HomeContract {

    interface Presenter {
        void getFirstMsg();

        void getProjectList();

        /**
         * The start and end times are plain strings, and this declaration fixes no format for
         * them.
         */
        void getContractOverview(String startTime, String endTime, int type);
    }

    interface View {
        void onShowFirstMsg(CompanyMessageEntity data);

        void onColseRefreshView();

        void onProjectData(List<ProjectEntity> data);

        void onChartData(HomeCharEntity data);
    }
}
