package com.tencent.qcloud.presentation.presenter;

import android.util.Log;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.qcloud.presentation.viewfeatures.GroupInfoView;

import java.util.List;

/**
 * Loads the profiles of some groups for a GroupInfoView.
 */
public class GroupInfoPresenter {
    private static final String TAG = "GroupInfoPresenter";

    private final GroupInfoView view;
    private final List<String> groupIds;

    /**
     * @param isInGroup whether the user is a member of the groups; the IM service keeps one
     *                  profile per group, shown to members and others alike
     */
    public GroupInfoPresenter(GroupInfoView view, List<String> groupIds, boolean isInGroup) {
        this.view = view;
        this.groupIds = groupIds;
    }

    /**
     * The view gets the profiles through showGroupInfo; on failure it is not called.
     */
    public void getGroupDetailInfo() {
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "getGroupDetailInfo failed, code " + code + ": " + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infos) {
                view.showGroupInfo(infos);
            }
        });
    }
}
