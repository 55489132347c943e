/*
 * Declares a Presenter of three void methods and a View of three callbacks receiving
 * ProjectLogEntity lists, ProjectEntity lists or a bare success signal. The showLoding and loding
 * arguments are passed as ints.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ProjectEntity;
import com.bravedex.management.entity.ProjectLogEntity;

import java.util.List;

public interface ProjectLogContract {

    interface Presenter {
        void getLogs(int showLoding, int page, String key, int type);

        void likeLog(String id);

        void searchObject(String keyword, int type, int loding);
    }

    interface View {
        void onShowLogs(List<ProjectLogEntity> data);

        void onLikeSuccess();

        void onShowData(List<ProjectEntity> emtity);
    }
}
