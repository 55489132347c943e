// Stand-in for the Tencent IM SDK (TIM v4 API): offline push listener.
package com.tencent.imsdk;

/**
 * Handles a push notification for a message that arrived while the app was not running.
 */
public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
