// Stand-in for the XM FunSDK (com.lib): the callback a caller registers with FunSDK.GetId; every
// answer of the stand-in arrives here on the main looper.
package com.lib;

import android.os.Message;

public interface IFunSDKResult {
    /**
     * msg.what is the EUIMSG id of the answer, msg.arg1 its result (0 or more: success, below
     * 0: an EFUN_ERROR code); ex carries the caller's sequence number and any text.
     */
    int OnFunSDKResult(Message msg, MsgContent ex);
}
