/*
 * Declares a Presenter of four void methods, two of which send an untyped Map body, and a View of
 * four callbacks carrying one ProjectEntity, a ProjectSimpleEntity list or nothing.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ProjectEntity;
import com.bravedex.management.entity.ProjectSimpleEntity;

import java.util.List;
import java.util.Map;

public interface NewProcess_TwoContract {

    interface Presenter {
        void getProject(int projectId);

        void newProcessNode(Map<String, Object> body);

        void getProjectModels();

        void updateProcesss(Map<String, Object> body);
    }

    interface View {
        void onShowProject(ProjectEntity data);

        void onNewProcessNodeSuccess();

        void onShowProjectModels(List<ProjectSimpleEntity> data);

        void onUpdataSuccess();
    }
}
