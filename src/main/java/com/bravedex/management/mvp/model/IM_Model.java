/*
 * Wraps the chat-group and contact-directory requests as named posts through postBaseParameter,
 * each built from a CommonParams map with the value 1. getChatGroups and disbandChatGroup also
 * send the current user's IM account, read from local storage, and skip the request when it is
 * missing. The other methods send only what the caller passes.
 */
package com.bravedex.management.mvp.model;

import android.text.TextUtils;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;
import com.norbemex.baselibrary.bean.UserInfo;

import java.util.Map;

public class IM_Model extends BaseModel {

    /**
     * 群聊列表
     *
     * @param user         不传
     * @param offset       开始位置
     * @param pageSize     一页个数
     * @param httpCallBack
     */
    public void getChatGroups(String user, int offset, int pageSize, HttpCallBack httpCallBack) {
        UserInfo userInfo = UserUtils.getInstance().getUserInfoFromLocal();
        // Without a stored user, or with an empty IM account, the method returns before posting,
        // and httpCallBack is not invoked at all. A caller waiting on it to load a page gets no
        // response.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getImUser())) {
            return;
        }

        // Per the parameter docs, offset is the start position and psize the page size. For
        // example, offset 20 with pageSize 10 asks for items 21 to 30, which is the third page of
        // ten.
        Map<String, Object> params = CommonParams.getInstance()
                .add("imuser", userInfo.getImUser())
                .add("offset", offset)
                .add("psize", pageSize)
                .build();

        postBaseParameter("ChatGroups", params, 1, httpCallBack);
    }

    /**
     * 通讯录
     *
     * @param httpCallBack
     */
    public void getContactTreeModel(HttpCallBack httpCallBack) {
        // Sends no fields of its own, only the ContactTreeModel action name.
        postBaseParameter("ContactTreeModel", 1, httpCallBack);
    }

    /**
     * 获取群成员列表
     *
     * @param group        群id
     * @param httpCallBack
     */
    public void getChatGroupMembers(String group, HttpCallBack httpCallBack) {
        Map<String, Object> params = CommonParams.getInstance()
                .add("group", group)
                .build();

        postBaseParameter("ChatGroupMembers", params, 1, httpCallBack);
    }

    /**
     * 创建群
     *
     * @param name         群名字
     * @param users        群成员以分号隔开
     * @param httpCallBack
     */
    public void newChatGroup(String name, String users, HttpCallBack httpCallBack) {
        // users goes out unchanged under members. Per the doc it is a semicolon-separated list,
        // and this method does no splitting or checking of it.
        Map<String, Object> params = CommonParams.getInstance()
                .add("name", name)
                .add("members", users)
                .build();

        postBaseParameter("NewChatGroup", params, 1, httpCallBack);
    }

    /**
     * 添加群成员
     *
     * @param group        群
     * @param users        用户
     * @param httpCallBack
     */
    public void addChatGroupMember(String group, String users, HttpCallBack httpCallBack) {
        // Uses the same members string as newChatGroup, sent together with the target group id.
        Map<String, Object> params = CommonParams.getInstance()
                .add("group", group)
                .add("members", users)
                .build();

        postBaseParameter("AddChatGroupMember", params, 1, httpCallBack);
    }

    /**
     * 踢出群成员
     *
     * @param group        群
     * @param imuser       用户
     * @param httpCallBack
     */
    public void removeChatGroupMember(String group, String imuser, HttpCallBack httpCallBack) {
        // Removes a single member, identified by IM account under imuser rather than by the
        // members list used when adding.
        Map<String, Object> params = CommonParams.getInstance()
                .add("group", group)
                .add("imuser", imuser)
                .build();

        postBaseParameter("RemoveChatGroupMember", params, 1, httpCallBack);
    }

    /**
     * 解散群
     *
     * @param group        群
     * @param httpCallBack
     */
    public void disbandChatGroup(String group, HttpCallBack httpCallBack) {
        UserInfo userInfo = UserUtils.getInstance().getUserInfoFromLocal();
        // Uses the same silent early return as getChatGroups: with no stored IM account, nothing
        // is posted and the callback is not called.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getImUser())) {
            return;
        }
        //提交参数
        Map<String, Object> params = CommonParams.getInstance()
                .add("imuser", userInfo.getImUser())
                .add("group", group)
                .build();

        postBaseParameter("DisbandChatGroup", params, 1, httpCallBack);
    }
}
