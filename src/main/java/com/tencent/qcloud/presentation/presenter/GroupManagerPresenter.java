package com.tencent.qcloud.presentation.presenter;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

/**
 * Changes a group's profile.
 */
public class GroupManagerPresenter {

    private GroupManagerPresenter() {
    }

    public static void setNotification(String groupId, String notification, TIMCallBack callBack) {
        TIMGroupManagerExt.getInstance().modifyGroupNotification(groupId, notification, callBack);
    }

    public static void setGroudName(String groupId, String name, TIMCallBack callBack) {
        TIMGroupManagerExt.getInstance().modifyGroupName(groupId, name, callBack);
    }
}
