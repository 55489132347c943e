/*
 * Collects string constants: a log tag, key names for the first-launch, login-flag, login-name and
 * login-password entries, user-info keys, Chinese labels for app name and version fields, and a
 * date pattern free of spaces and colons.
 */
package com.bravedex.management.common.constants

object AppContstants {
    const val TAG = "Xiangmulin"
    const val XIANGMULIN = "xiangmulin"

    const val USER_INFO = "UserInfo"
    const val LOGIN_USER_INFO = "LoginUserInfo"

    //首次启动标识
    const val FIRST_IN = "first_in"
    const val LOGIN_FLAG = "login_flag"
    const val LOGIN_NAME = "login_name"
    const val LOGIN_PASS = "login_password"


    const val APPNAME = "应用名称"
    const val VERSIONNAME = "版本名称"
    const val VERSIONCODE = "版本号"

    const val ERROR = "error"

    //isGuideWeChat 使用过程中是否弹出过引导添加客服企业微信
    const val isGuideWeChat = "isGuideWeChat"

    //动态数据处理标识
    const val DYNAMIC_ALL = "dynamic_all"


    //文件保存路径
    const val FILE_PATH = "filePath"

    //时间格式
    const val DATE_PATTERN = "yyyy-MM-dd_HH-mm-ss"
}
