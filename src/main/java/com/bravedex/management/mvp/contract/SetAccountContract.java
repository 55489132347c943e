/*
 * Two view and presenter pairs for editing users: one cancels users and updates core account
 * fields, and the other only updates extended props.
 */
package com.bravedex.management.mvp.contract;

/**
 * @Description 设置用户信息
 */
public interface SetAccountContract {

    interface View {
        void onCancelUserSuccess();

        void onUpdateAccountSuccess();
    }

    interface View2 {
        void onUpdateAccountSuccess();
    }

    interface Presenter {
        /**
         * The ids are passed as a single string, so several users go into one value.
         */
        void cancelUsers(String ids);

        void updateAccount(int id, String realname, int team, int level, String mobile, String email, String vid, String edu);
    }

    interface Presenter2 {
        void updateAccountProps(int id, String props);
    }


}
