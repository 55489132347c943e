/*
 * Declares a Presenter of three void methods and a View with three callbacks, one receiving an
 * INameEntity list. removeHotWords takes its type as a String, while the other two methods take an
 * int.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.common.bean.INameEntity;

import java.util.List;

public interface HotWordsContract {

    interface Presenter {
        void getHotWords(int type);

        void newHotWords(int type,String name);

        void removeHotWords(String type);
    }

    interface View {
        void onShowHotWords(List<INameEntity> data);

        void onNewHotWordsSuccess();

        void onRemoveHotWordsSuccess();
    }
}
