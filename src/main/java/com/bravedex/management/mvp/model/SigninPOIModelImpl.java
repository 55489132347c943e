/*
 * Implements SigninPOIContract.Model by posting the AttendancePlaces action with a type id and a
 * coordinate string.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.mvp.contract.SigninPOIContract;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

public class SigninPOIModelImpl extends BaseModel implements SigninPOIContract.Model {

    @Override
    public void getAttendancePlaces(int id, String coord, HttpCallBack httpCallBack) {
        // The argument named id is sent as type, and coord is sent verbatim as coordinate, with no
        // parsing or checking here.
        Map<String, Object> paramsMap = CommonParams.getInstance()
                .add("type", id)
                .add("coordinate", coord)
                .build();

        postBaseParameter("AttendancePlaces", paramsMap, 1, httpCallBack);
    }
}
