package com.solsaza.baselib.network

/**
 * Result of one HttpManager request, always on the main thread: onStart, then onSuccess for an
 * HTTP 2xx reply or onError otherwise, then onComplete. tag is the value given to the request.
 */
interface HttpCallBack {
    fun onStart(tag: Any?)

    fun onSuccess(tag: Any?, response: CommonResponse)

    /**
     * @param code the HTTP status code, or a negative code when no reply came (-1 connection
     * failure, -2 timeout, -3 unknown host)
     * @param message the HTTP status text or the failure's description
     */
    fun onError(tag: Any?, code: Int, message: String)

    fun onComplete(tag: Any?)
}
