/*
 * Two attendance-place requests that share request code 1: one lists all places with no parameter
 * map, and the other creates a place from a map built by the caller.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

/**
 * @Description 签到
 */
public class CheckingModel extends BaseModel {

    public void getAllAttendancePlaces(HttpCallBack back) {
        postBaseParameter("AllAttendancePlaces", 1, back);
    }

    /**
     * The keys in the map are chosen entirely by the caller.
     */
    public void newAttendancePlace(Map<String, Object> map, HttpCallBack back) {
        postBaseParameter("NewAttendancePlace", map, 1, back);
    }
}
