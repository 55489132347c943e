/*
 * Wraps customer and client requests, each posted with request code 1. Three methods share the
 * Customer action and differ only in which of offset, eid and id they send.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

/**
 * @Description 客户
 */
public class CustomerModel extends BaseModel {

    public void getCompany(int offset, String key, HttpCallBack back) {
        // Sends the key under eid together with a page offset.
        Map<String, Object> map = CommonParams.getInstance()
                .add("offset", offset)
                .add("eid", key)
                .build();
        postBaseParameter("Customer", map, 1, back);

    }

    public void getCustomer(String key, HttpCallBack back) {
        // The String and int overloads of getCustomer send eid and id respectively; a call with an
        // int argument such as 5 resolves to the id version.
        Map<String, Object> map = CommonParams.getInstance().add("eid", key).build();
        postBaseParameter("Customer", map, 1, back);
    }

    /**
     * 客户
     */
    public void getClients(int id, String key, int offset, HttpCallBack back) {
        // Filters clients by catalog id and search key, paged by offset.
        Map<String, Object> map = CommonParams.getInstance()
                .add("catalog", id)
                .add("key", key)
                .add("offset", offset)
                .build();
        postBaseParameter("Clients", map, 1, back);
    }

    public void getClient(int id, HttpCallBack back) {
        Map<String, Object> map = CommonParams.getInstance().add("id", id).build();
        postBaseParameter("Client", map, 1, back);
    }

    public void getCustomer(int id, HttpCallBack back) {
        Map<String, Object> map = CommonParams.getInstance().add("id", id).build();
        postBaseParameter("Customer", map, 1, back);
    }

    public void setCustomer(Map<String, Object> map, HttpCallBack back) {
        // setCustomer and importClient pass the caller's map straight to postBaseParameter.
        postBaseParameter("SetCustomer", map, 1, back);
    }

    public void importClient(Map<String, Object> map, HttpCallBack back) {
        postBaseParameter("ImportClient", map, 1, back);
    }

}
