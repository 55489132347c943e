/*
 * Uploads phone contacts as one string field. The list is turned into telephone-to-name pairs,
 * serialized to JSON, and posted as users under ImportContacts.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.entity.ClientEntity;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;
import com.norbemex.baselibrary.gson.GsonUtils;

import java.util.List;
import java.util.Map;

public class PhoneBookModel extends BaseModel {
    /**
     * 导入电话本
     * @param list
     * @param httpCallBack
     */
    public void importPhoneBook(List<ClientEntity> list, HttpCallBack httpCallBack){
        CommonParams commonParams = CommonParams.getInstance();
        for (ClientEntity entity : list){
            // Appending "" turns a null telephone or name into the text "null" instead of failing.
            // The telephone is the key and the name is the value.
            commonParams.add(entity.telephone+"",entity.name+"");
        }
        // The pairs are serialized before being wrapped, so the server receives users as JSON
        // text, not as nested fields.
        String users = GsonUtils.getGson().toJson(commonParams.build());
        Map<String, Object> params = CommonParams.getInstance()
                .add("users", users)
                .build();

        postBaseParameter("ImportContacts", params,1,httpCallBack);
    }
}
