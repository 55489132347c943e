// Stand-in for the Tencent IM SDK (TIM v4 API): connection state listener.
package com.tencent.imsdk;

/**
 * Told when the IM service connection comes up or goes down.
 */
public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
