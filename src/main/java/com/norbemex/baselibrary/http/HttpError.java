/*
 * Maps the code a request ends with to the message shown to the user, through one switch that
 * keeps no state.
 */
package com.norbemex.baselibrary.http;

/**
 * Readable text for the error codes a request can end with: HTTP status codes, and the negative
 * codes of failures that happen before any HTTP reply.
 */
public class HttpError {

    private HttpError() {
    }

    public static String getErrorMsg(int code) {
        switch (code) {
            // no HTTP reply
            case -1:
                return "网络连接失败，请检查网络";
            case -2:
                return "网络连接超时，请稍后重试";
            case -3:
                return "无法解析服务器地址，请检查网络";
            case -1199913:
                return "请求发送失败，请稍后重试";
            // HTTP replies
            case 400:
                return "请求参数错误";
            case 401:
                return "未授权，请重新登录";
            case 403:
                return "服务器拒绝访问";
            case 404:
                return "请求的地址不存在";
            case 405:
                return "请求方法不被允许";
            case 408:
                return "请求超时";
            case 413:
                return "上传的内容过大";
            case 500:
                return "服务器内部错误";
            case 502:
                return "网关错误";
            case 503:
                return "服务暂时不可用";
            case 504:
                return "网关超时";
            // Any unlisted code, such as 418 or an unlisted negative code, gets the generic text
            // with the number in parentheses, for example "网络异常(418)".
            default:
                return "网络异常(" + code + ")";
        }
    }
}
