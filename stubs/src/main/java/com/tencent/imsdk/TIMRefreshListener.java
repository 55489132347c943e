// Stand-in for the Tencent IM SDK (TIM v4 API): conversation list refresh listener.
package com.tencent.imsdk;

import java.util.List;

/**
 * onRefresh: the signed-in user's conversation list was loaded (after sign-in).
 * onRefreshConversation: these conversations changed (a message or read state).
 */
public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
