/*
 * Lists contracts and posts attendance punches for fieldwork, both with request code 1000.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.mvp.contract.FieldworkContract;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class FieldworkModelImpl extends BaseModel implements FieldworkContract.Model {


    @Override
    public void getFieldworkListData(HttpCallBack listener) {

        // When no user info is stored locally, the request is skipped and the listener is never
        // called.
        if (UserUtils.getInstance().getUserInfoFromLocal() != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Every filter, offset included, is sent as an empty string, while catalog is the int
            // -1.
            map.put("seq", "");
            map.put("client", "");
            map.put("type", "");
            map.put("pm", "");
            map.put("bgn", "");
            map.put("due", "");
            map.put("offset", "");
            map.put("catalog", -1);
            postBaseParameter("Contracts", map, 1000, listener);
        }
    }

    @Override
    public void getFieldworkPunch(Map<String, Object> map, HttpCallBack listener) {
        // The punch map is built entirely by the caller.
        postBaseParameter("Attendance", map, 1000, listener);

    }
}
