// Stand-in for the Tencent IM SDK (TIM v4 API): signed-in user status listener.
package com.tencent.imsdk;

/**
 * Told when the signed-in user is pushed out by another sign-in, or when the user's signature
 * expires.
 */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
