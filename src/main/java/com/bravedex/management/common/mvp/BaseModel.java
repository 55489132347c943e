/*
 * Builds POST requests and sends them through HttpManager.INSTANCE. Every request carries the
 * endpoint name f as a parameter and as the last URL segment. The postBaseParameter variants also
 * add the stored user's id, session and owner. getServerUrl uses the user's own server as the base
 * URL when one is stored, except for Login, which always goes to the default base.
 */
package com.bravedex.management.common.mvp;

import android.text.TextUtils;

import com.bravedex.management.common.utils.UserUtils;
import com.solsaza.baselib.network.HttpCallBack;
import com.solsaza.baselib.network.HttpManager;
import com.norbemex.baselibrary.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class BaseModel {

    /**
     * Nothing is sent, and the callback is never called, when no user is stored locally. The
     * caller's map is added last, so a key such as "f" or "session" in it overwrites the base
     * value.
     */
    public void postBaseParameter(String f, Map<String, Object> map, Object tag, HttpCallBack httpCallBack) {
        UserInfo userInfo = UserUtils.getInstance().getUserInfoFromLocal();
        Map<String, Object> paramsMap = new HashMap<>();
        if (userInfo != null) {
            paramsMap.put("userId", userInfo.id + "");
            paramsMap.put("session", userInfo.session);
            paramsMap.put("owner", userInfo.owner + "");
            paramsMap.put("f", f);
            paramsMap.putAll(map);
            HttpManager.INSTANCE.post(getServerUrl(f), paramsMap, tag, httpCallBack);
        }
    }

    public void postNoParameter(String f, Object tag, HttpCallBack httpCallBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("f", f);
        HttpManager.INSTANCE.post(getServerUrl(f), paramsMap, tag, httpCallBack);
    }


    /**
     * Unlike the map variant, this one stores id and owner as their raw values rather than as
     * strings.
     */
    public void postBaseParameter(String f, int tag, HttpCallBack httpCallBack) {
        UserInfo userInfo = UserUtils.getInstance().getUserInfoFromLocal();
        if (userInfo != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userInfo.id);
            map.put("session", userInfo.session);
            map.put("owner", userInfo.owner);
            map.put("f", f);
            HttpManager.INSTANCE.post(getServerUrl(f), map, tag, httpCallBack);
        }
    }

    public void postNoParameter(String f, Map<String, Object> map, int tag, HttpCallBack httpCallBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("f", f);
        paramsMap.putAll(map);
        HttpManager.INSTANCE.post(getServerUrl(f), paramsMap, tag, httpCallBack);
    }

    public String getServerUrl(String f) {
        String URL;
        UserInfo userInfo = UserUtils.getInstance().getUserInfoFromLocal();
        String baseURL = com.norbemex.baselibrary.constants.ServerApi.url("http://api.example/services");
        if (userInfo != null && !TextUtils.isEmpty(userInfo.server) && !f.equals("Login")) {
            baseURL = userInfo.server;
        }
        URL = baseURL + "/" + f;
        return URL;
    }

}
