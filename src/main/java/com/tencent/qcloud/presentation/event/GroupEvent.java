package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.Observable;

/**
 * Group profile changes, for observers: the argument is the group's new TIMGroupDetailInfo.
 */
public class GroupEvent extends Observable implements TIMGroupEventListener {
    private static final GroupEvent INSTANCE = new GroupEvent();

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        return INSTANCE;
    }

    /**
     * Hooks this event into the user config and hands the config back.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return config.setGroupEventListener(this);
    }

    @Override
    public void onGroupInfoChanged(TIMGroupDetailInfo info) {
        setChanged();
        notifyObservers(info);
    }
}
