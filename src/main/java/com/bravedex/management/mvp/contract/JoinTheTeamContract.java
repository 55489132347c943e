/*
 * Declares one Presenter lookup taking an int type and a keyword, and a View callback taking one
 * CompanEntity.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.CompanEntity;

public interface JoinTheTeamContract {

    interface Presenter {
        void getCompany(int type,String keyword);
    }

    interface View {
        void onShowData(CompanEntity data);
    }
}
