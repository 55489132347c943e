/*
 * Maps the integer result codes that map search callbacks return to fixed Chinese explanations and
 * shows them in a long toast. showerror is the entry point. getErrorMessage is package-private, so
 * other classes in this package can reuse the text without showing a toast.
 */
package com.bravedex.management.map;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts a readable message for an error code from the map search services (geocoding, POI
 * search); codes not listed show the number itself.
 */
public class AMapToastUtil {

    public static void showerror(Context context, int rCode) {
        // A null context shows nothing and throws nothing.
        if (context == null) {
            return;
        }
        Toast.makeText(context, getErrorMessage(rCode), Toast.LENGTH_LONG).show();
    }

    static String getErrorMessage(int rCode) {
        // Codes are grouped by area: the 1000s cover key and permission checks, 1100 to 1900s
        // cover engine, request and client-side errors, the 2000s cover table and nearby uploads,
        // the 3000s cover route planning and the 4000s cover short-link sharing.
        switch (rCode) {
            case 1001:
                return "开发者签名未通过";
            case 1002:
                return "用户Key不正确或过期";
            case 1003:
                return "没有权限使用相应的服务或者请求接口的路径拼写错误";
            case 1008:
                return "MD5安全码未通过验证";
            case 1009:
                return "请求Key与绑定平台不符";
            case 1012:
                return "权限不足，服务请求被拒绝";
            case 1013:
                return "该Key被删除";
            case 1100:
                return "引擎服务响应错误";
            case 1101:
                return "引擎返回数据异常";
            case 1102:
            // 1102 and 1806 share one message because both describe a failed network connection.
            case 1806:
                return "网络连接异常，请检查网络";
            case 1200:
                return "请求参数非法";
            case 1201:
                return "请求条件中，缺少必填参数";
            case 1202:
                return "服务请求协议非法";
            case 1203:
                return "服务端未知错误";
            case 1800:
                return "服务端新增错误";
            case 1801:
                return "协议解析错误";
            case 1802:
                return "socket 连接超时";
            case 1803:
                return "url异常";
            case 1804:
                return "未知主机";
            case 1900:
                return "未知错误";
            case 1901:
                return "参数无效";
            case 1902:
                return "IO 操作异常";
            case 1903:
                return "空指针异常";
            case 2000:
                return "tableID格式不正确";
            case 2001:
                return "ID不存在";
            case 2002:
                return "服务器维护中";
            case 2003:
                return "key对应的tableID不存在";
            case 2100:
                return "找不到对应的userid信息";
            case 2101:
                return "App Key未开通“附近”功能";
            case 2200:
                return "在开启自动上传功能的同时对表进行清除或者开启单点上传的功能";
            case 2201:
                return "USERID非法";
            case 2202:
                return "NearbyInfo对象为空";
            case 2203:
                return "两次单次上传的间隔低于7秒";
            case 2204:
                return "Point为空，或与前次上传的相同";
            case 3000:
                return "规划点（包括起点、终点、途经点）不在中国陆地范围内";
            case 3001:
                return "规划点（包括起点、终点、途经点）附近搜不到路";
            case 3002:
                return "路线计算失败，通常是由于道路连通关系导致";
            case 3003:
                return "起点终点距离过长";
            case 4000:
                return "短串分享认证失败";
            case 4001:
                return "短串请求失败";
            default:
                // Unlisted codes still surface their number, e.g. 1700 shows 查询失败：1700.
                return "查询失败：" + rCode;
        }
    }
}
