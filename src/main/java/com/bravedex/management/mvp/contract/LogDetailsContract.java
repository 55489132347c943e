/*
 * Declares a Presenter of seven void operations on a log and its comments, and a View with seven
 * callbacks, two carrying data and five carrying none.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.CommentsEntity;
import com.bravedex.management.entity.ProjectLogEntity;

import java.util.List;

public interface LogDetailsContract {

    interface Presenter {
        void getLog(int logId);

        void getCommentList(int logId);

        /**
         * likeLog, forwardLog and commentLog take the log id as a String, while getLog,
         * getCommentList, deleteLog and deleteLogComment take it as an int.
         */
        void likeLog(String logId);

        void forwardLog(String logId);

        void deleteLog(int logId);

        void commentLog(String logId, String content, String id);

        void deleteLogComment(int logId, int id);
    }

    interface View {
        void onShowLog(ProjectLogEntity data);

        void onShowComments(List<CommentsEntity> data);

        void onLikeSuccess();

        void onForwardedSuccess();

        void onDeleteLogSuccess();

        void onCommentSuccess();

        void onDeleteLogCommentSuccess();
    }
}
