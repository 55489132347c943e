/*
 * Maps a FunSDK result code to the message shown to the user. Known codes get fixed text; any
 * other code gets the generic text with the number appended, e.g. 7 becomes the generic text
 * followed by (7).
 */
package management.lxgdgj.com.xmcamera;

import com.lib.EFUN_ERROR;

/**
 * Text for the SDK's error codes, as shown to the user.
 */
public class FunError {

    public static String getErrorStr(Integer errCode) {
        // A null code is handled first because switching on a null Integer would throw while
        // unboxing.
        if (errCode == null) {
            return "未知错误";
        }
        switch (errCode) {
            case EFUN_ERROR.EE_OK:
                return "成功";
            case EFUN_ERROR.EE_NO_HANDLE:
                return "视频未打开";
            case EFUN_ERROR.EE_FILE_ERROR:
                return "文件无法打开";
            case EFUN_ERROR.EE_DEV_NOT_ONLINE:
                return "设备不在线";
            case EFUN_ERROR.EE_PASSWORD_NOT_VALID:
                return "设备密码错误";
            case EFUN_ERROR.EE_CONFIG_NOT_SUPPORT:
                return "设备不支持该功能";
            default:
                return "未知错误(" + errCode + ")";
        }
    }
}
