/*
 * Wraps the Constants, DelConst, NewConst and SetConst actions for server-side constant lists.
 * Each method builds a parameter map with CommonParams and posts it to one action with request
 * code 1 and the caller's callback. The read methods differ only in which filters they set.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

public class ConstantModel extends BaseModel {

    /**
     * 获取组织结构
     */
    public void getGroup(int parent, int type, HttpCallBack back) {
        // Every group lookup sets objects to "1" and offset to -1; only type and parent vary per
        // call.
        Map<String, Object> map = CommonParams.getInstance().add("objects", "1")
                .add("type", type)
                .add("parent", parent)
                .add("offset", -1)
                .build();
        postBaseParameter("Constants", map, 1, back);
    }

    public void getConstants(int type, HttpCallBack back) {
        // Same query as getGroup, except that parent is fixed at -1 instead of being taken from
        // the caller.
        Map<String, Object> map = CommonParams.getInstance()
                .add("objects", "1")
                .add("type", type)
                .add("parent", -1)
                .add("offset", -1)
                .build();
        postBaseParameter("Constants", map, 1, back);

    }

    public void getWorkerTypes(HttpCallBack back) {
        // Uses objects "0" and a fixed type of 10, and sets neither parent nor offset, unlike the
        // two lookups above.
        Map<String, Object> map = CommonParams.getInstance().add("objects", "0").add("type", 10)
                .build();

        postBaseParameter("Constants", map, 1, back);
    }

    public void getTypeConstants(int type, String objects, HttpCallBack back) {
        // Lets the caller choose both the type and the objects string, with no parent or offset
        // parameter.
        Map<String, Object> map = CommonParams.getInstance().add("objects", objects).add("type", type).build();
        postBaseParameter("Constants", map, 1, back);
    }

    public void deleteConstant(int type, int id, HttpCallBack back) {
        // The constant to delete is identified by both its id and its type.
        Map<String, Object> map = CommonParams.getInstance()
                .add("id", id)
                .add("type", type)
                .build();

        postBaseParameter("DelConst", map, 1, back);
    }

    public void newConstant(int type, int parent, String value, HttpCallBack back) {
        // Creates a constant of the given type under parent, using the text value.
        Map<String, Object> map = CommonParams.getInstance()
                .add("type", type)
                .add("parent", parent)
                .add("value", value)
                .build();

        postBaseParameter("NewConst", map, 1, back);
    }

    public void setConstant(int type, int id, String value, HttpCallBack back) {
        // Replaces the value of constant id within the given type.
        Map<String, Object> map = CommonParams.getInstance()
                .add("type", type)
                .add("id", id)
                .add("value", value)
                .build();

        postBaseParameter("SetConst", map, 1, back);
    }
}
