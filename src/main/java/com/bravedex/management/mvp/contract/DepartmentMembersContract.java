/*
 * Declares two nested interfaces: a Presenter whose three methods all return void, and a View with
 * four callbacks, two carrying UserEntity or ClientEntity lists and two carrying no data.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.common.bean.UserEntity;
import com.bravedex.management.entity.ClientEntity;

import java.util.List;

public interface DepartmentMembersContract {

    interface Presenter {
        void getDepartmentMembers(String id,String key,int pageNo);

        void getClients(int type,int pageNo);

        void cancelUsers(String key);
    }

    interface View {
        void onShowDepartmentMembers(List<UserEntity> users);

        void onShowClients(List<ClientEntity> clients);

        void onCloseRefresh();

        void onCancelUsersSuccess();
    }
}
