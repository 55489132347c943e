// Stand-in for the Tencent IM SDK (TIM v4 API): delivery state of a message.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    /**
     * Only the three send states exist here; the SDK also has states for deleted and revoked
     * messages.
     */
    Sending,
    SendSucc,
    SendFail
}
