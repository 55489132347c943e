/*
 * Issues the schedule requests: create, edit, list, detail, remove, and setting users' schedule
 * state. Each one is a single postBaseParameter call with the value 1. newSchedule and setSchedule
 * forward a caller-built map, while the others build theirs from their arguments with
 * CommonParams.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

public class SchedulingModel extends BaseModel {
    /**
     * 新建日程
     *
     * @param paramsMap
     * @param httpCallBack
     */
    public void newSchedule(Map<String, Object> paramsMap, HttpCallBack httpCallBack) {
        // The map is forwarded as is. setSchedule does the same and differs only in its action
        // name.
        postBaseParameter("NewSchedule", paramsMap, 1, httpCallBack);
    }

    /**
     * 修改日程
     *
     * @param paramsMap
     * @param httpCallBack
     */
    public void setSchedule(Map<String, Object> paramsMap, HttpCallBack httpCallBack) {
        postBaseParameter("SetSchedule", paramsMap, 1, httpCallBack);
    }

    /**
     * 列出我的日程
     *
     * @param isSimple             希望返回的结果item字段减少
     * @param scheduleOwnerAccount 筛选条件
     * @param httpCallBack
     */
    public void getSchedules(String isSimple, String scheduleOwnerAccount, HttpCallBack httpCallBack) {
        // isSimple is a string flag, not a boolean, and scheduleOwnerAccount is sent under name.
        Map<String, Object> paramsMap = CommonParams.getInstance()
                .add("simple", isSimple)
                .add("name", scheduleOwnerAccount)
                .build();

        postBaseParameter("Schedules", paramsMap, 1, httpCallBack);
    }

    /**
     * 获取某个日程详情
     *
     * @param scheduleId
     * @param httpCallBack
     */
    public void getSchedule(int scheduleId, HttpCallBack httpCallBack) {
        // The schedule id is sent under id, as it is in removeSchedule.
        Map<String, Object> paramsMap = CommonParams.getInstance()
                .add("id", scheduleId)
                .build();

        postBaseParameter("Schedule", paramsMap, 1, httpCallBack);
    }

    /**
     * 删除某条日程
     *
     * @param scheduleId
     * @param httpCallBack
     */
    public void removeSchedule(int scheduleId, HttpCallBack httpCallBack) {
        Map<String, Object> paramsMap = CommonParams.getInstance()
                .add("id", scheduleId)
                .build();

        postBaseParameter("RemoveSchedule", paramsMap, 1, httpCallBack);
    }

    /**
     * 设置某人日程状态
     *
     * @param scheduleId
     * @param httpCallBack
     */
    public void setUsersSchedule(int scheduleId, HttpCallBack httpCallBack) {
        Map<String, Object> paramsMap = CommonParams.getInstance()
                .add("id", scheduleId)
                .add("", "")
                .build();

        postBaseParameter("SetUsersSchedule", paramsMap, 1, httpCallBack);
    }

    /**
     * 设置某人多日程状态
     *
     * @param users
     * @param schedules
     * @param httpCallBack
     */
    public void setUsersSchedules(String users, String schedules, HttpCallBack httpCallBack) {
        // users and schedules are passed through as plain strings. Any list format inside them is
        // up to the caller.
        Map<String, Object> paramsMap = CommonParams.getInstance()
                .add("users", users)
                .add("schedules", schedules)
                .build();

        postBaseParameter("SetUsersSchedules", paramsMap, 1, httpCallBack);
    }
}
