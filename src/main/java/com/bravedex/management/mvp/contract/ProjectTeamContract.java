/*
 * Declares two Presenter calls that each start with an int id, and a View of two no-argument
 * callbacks.
 */
package com.bravedex.management.mvp.contract;

public interface ProjectTeamContract {

    interface Presenter {
        void setTeamRole(int id, String userName, int type);

        void joinTeam(int id, int userId, String nickName);
    }

    interface View {
        void onChanageSuccess();

        void onAddMemberSuccess();
    }
}
