// Stand-in for the Tencent IM SDK (TIM v4 API): group profiles, as the app's backend set the groups
// up in the IM service (ImGroups); a group the service does not hold has an empty profile.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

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
        // Answered from the in-process ImGroups with no request made, while the SDK's
        // getGroupDetailInfo fetches the profiles from the IM server; here an id the service does
        // not hold still gives an empty profile.
        List<TIMGroupDetailInfo> infos = new ArrayList<>();
        for (String groupId : groupIds) {
            if (groupId != null) infos.add(ImGroups.profile(groupId));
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
     * Changes the name or the notification (whichever is not null) for the signed-in user, tells
     * the group event listener, then answers.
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
        synchronized (ImGroups.class) {
            TIMGroupDetailInfo old = ImGroups.profile(groupId);
            changed = new TIMGroupDetailInfo(groupId,
                    name != null ? name : old.getGroupName(),
                    old.getGroupType(), old.getGroupOwner(),
                    notification != null ? notification : old.getGroupNotification());
            ImGroups.setProfile(changed);
        }
        final TIMGroupEventListener listener = manager.getUserConfig().getGroupEventListener();
        manager.post(() -> {
            if (listener != null) listener.onGroupInfoChanged(changed);
            if (callBack != null) callBack.onSuccess();
        });
    }
}
