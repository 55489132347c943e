/*
 * The presenter loads a user's extended properties by ID; the view has two overloads, taking them
 * either as an entity list or as a key/value map.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ContractExtPropEntity;

import java.util.List;
import java.util.Map;

public interface UserExtPropsContract {

    interface View {
        void onShowUserExtProps(List<ContractExtPropEntity> list);

        void onShowUserExtProps(Map<String, String> props);
    }

    interface Presenter {
        void getUserExtProps(int uuid);
    }

}
