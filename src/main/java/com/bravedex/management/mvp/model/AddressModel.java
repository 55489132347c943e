/*
 * Requests district entries under a parent ID, building one parameter and forwarding the caller's
 * request code and callback to postBaseParameter.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

public class AddressModel extends BaseModel {

    /**
     * Unlike the other models, which pass a fixed code, this takes the request code from the
     * caller.
     */
    public void getAddress(int parent, int requestCode, HttpCallBack back) {
        Map<String, Object> map = CommonParams.getInstance().add("parent", parent).build();
        postBaseParameter("Districts", map, requestCode, back);
    }
}
