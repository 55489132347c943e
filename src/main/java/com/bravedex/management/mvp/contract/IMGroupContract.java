/*
 * Declares one Presenter method whose showLoading and showBottomText options are ints, and a View
 * receiving IMGroupEntity lists.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.IMGroupEntity;

import java.util.List;

public interface IMGroupContract {

    interface Presenter {
        void getChatGroups(String keyword, int showLoading, int showBottomText);
    }

    interface View {
        void onShowImGroups(List<IMGroupEntity> entities);
    }
}
