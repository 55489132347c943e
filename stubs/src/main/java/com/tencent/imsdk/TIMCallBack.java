// Stand-in for the Tencent IM SDK (TIM v4 API): result callback of an IM call that returns nothing.
package com.tencent.imsdk;

/**
 * Answers one IM call: onSuccess when it worked, otherwise onError with an IM error code and its
 * description.
 */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
