// Stand-in for the Tencent IM SDK (TIM v4 API): result callback of an IM call that returns a value.
package com.tencent.imsdk;

/**
 * Answers one IM call with its value, or with an IM error code and its description.
 */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
