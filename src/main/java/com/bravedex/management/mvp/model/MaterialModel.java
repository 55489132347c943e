/*
 * Searches materials by keyword and status, one page at a time from offset. The three values are
 * posted under the action name Models.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

public class MaterialModel extends BaseModel {

    /**
     * 搜索材料
     *
     * @param key          关键字
     * @param status       状态
     * @param offset       开始位置
     * @param httpCallBack
     */
    public void searchMaterials(String key, int status, int offset, HttpCallBack httpCallBack) {
        // All three fields are added on every call. An empty or null key is passed on without any
        // check here.
        Map<String, Object> params = CommonParams.getInstance()
                .add("key", key)
                .add("status", status)
                .add("offset", offset)
                .build();

        postBaseParameter("Models", params, 1, httpCallBack);
    }
}
