/*
 * Posts a new project from a map built by the caller, and loads the user list used to pick project
 * managers.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

public class CreateModelImpl extends BaseModel {

    public void create(Map<String, Object> map, HttpCallBack back) {
        postBaseParameter("NewContract", map, 1, back);

    }

    public void getProjectManagers(HttpCallBack back) {
        // Both filters are sent as the string "-1" rather than as ints.
        Map<String, Object> stringObjectMap = CommonParams.getInstance()
                .add("status", "-1")
                .add("team", "-1")
                .build();
        postBaseParameter("Users", stringObjectMap, 1, back);
    }
}
