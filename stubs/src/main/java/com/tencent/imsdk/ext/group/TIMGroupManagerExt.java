// Stand-in for the Tencent IM SDK (TIM v4 API): group profiles. Groups are created on the app's own
// server, which this stand-in cannot ask, so a group is known from its first use in this process
// with an empty profile, and keeps the name and notification the app sets on it.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    private final Map<String, TIMGroupDetailInfo> groups = new HashMap<>();

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    /**
     * Answers the profiles of the given groups, in the order asked.
     */
    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (callBack == null) return;
        if (groupIds == null || groupIds.isEmpty()) {
            manager.post(() -> callBack.onError(TIMManager.ERR_INVALID_PARAMETERS, "no group id"));
            return;
        }
        List<TIMGroupDetailInfo> infos = new ArrayList<>();
        synchronized (this) {
            for (String groupId : groupIds) {
                if (groupId != null) infos.add(groupOf(groupId));
            }
        }
        manager.post(() -> callBack.onSuccess(infos));
    }

    public void modifyGroupName(String groupId, String name, TIMCallBack callBack) {
        modify(groupId, name, null, callBack);
    }

    public void modifyGroupNotification(String groupId, String notification, TIMCallBack callBack) {
        modify(groupId, null, notification, callBack);
    }

    /**
     * Changes the name or the notification (whichever is not null) for the signed-in user, then
     * tells the group event listener.
     */
    private void modify(String groupId, String name, String notification, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser().isEmpty()) {
            if (callBack != null) manager.post(() -> callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (groupId == null || groupId.isEmpty()) {
            if (callBack != null) manager.post(() -> callBack.onError(TIMManager.ERR_INVALID_PARAMETERS, "no group id"));
            return;
        }
        final TIMGroupDetailInfo changed;
        synchronized (this) {
            TIMGroupDetailInfo old = groupOf(groupId);
            changed = new TIMGroupDetailInfo(groupId,
                    name != null ? name : old.getGroupName(),
                    old.getGroupType(), old.getGroupOwner(),
                    notification != null ? notification : old.getGroupNotification());
            groups.put(groupId, changed);
        }
        final TIMGroupEventListener listener = manager.getUserConfig().getGroupEventListener();
        manager.post(() -> {
            if (callBack != null) callBack.onSuccess();
            if (listener != null) listener.onGroupInfoChanged(changed);
        });
    }

    private TIMGroupDetailInfo groupOf(String groupId) {
        TIMGroupDetailInfo info = groups.get(groupId);
        if (info == null) {
            info = new TIMGroupDetailInfo(groupId, "", "", "", "");
            groups.put(groupId, info);
        }
        return info;
    }
}
