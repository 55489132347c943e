// Stand-in for the Tencent IM SDK (TIM v4 API): group profile change listener.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

/**
 * Told when a group's profile (name or notification) was changed.
 */
public interface TIMGroupEventListener {
    void onGroupInfoChanged(TIMGroupDetailInfo info);
}
