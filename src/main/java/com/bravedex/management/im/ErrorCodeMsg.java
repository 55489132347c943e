/*
 * Holds a static lookup from numeric instant-messaging error codes to user-facing Chinese
 * messages. The map is filled once when the class is first loaded, and getErrorMsg is the read
 * path: callers pass a code and get its message back, or null.
 */
package com.bravedex.management.im;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeMsg {

    /**
     * Shared through the class by every caller. Keys are autoboxed int codes, and a later put with
     * the same code would replace the earlier message.
     */
    public static Map<Integer, String> errorMsgMap = new HashMap<Integer, String>();

    static {
        errorMsgMap.put(6008, "文件传输 - 上传失败，请检查网络是否连接");
        errorMsgMap.put(6009, "文件传输 - 下载失败，请检查网络，或者文件、语音是否已经过期，目前资源文件存储 7天");
        errorMsgMap.put(6011, "消息接收方无效，对方用户不存在");
        errorMsgMap.put(6012, "请求超时，请等网络恢复后重试。");
        errorMsgMap.put(6013, "SDK 未初始化或者用户未登录成功，请先登录");
        errorMsgMap.put(6014, "SDK 未登录，请先登录，成功回调之后重试，或者被踢下线");
        errorMsgMap.put(6016, "注册超时，需要重试");
        errorMsgMap.put(6018, "SDK 初始化失败，可能是部分目录无权限");
        errorMsgMap.put(6019, "本地数据库操作失败，可能是部分目录无权限或者数据库文件已损坏");
        errorMsgMap.put(6022, "操作本地 IO 错误，检查是否有读写权限，磁盘是否已满");
        errorMsgMap.put(6023, "在登录操作没有完成前进行了登出操作（或者被踢下线）");
        errorMsgMap.put(6024, "TLSSDK 未初始化");
        errorMsgMap.put(6025, "TLSSDK 没有找到相应的用户信息");
        errorMsgMap.put(6161, " TIMGroupAssistant 群资料本地存储没有开启");
        errorMsgMap.put(6162, "从本地加载 TIMGroupAssistant 数据失败");
        errorMsgMap.put(6200, "请求时没有网络，请等网络恢复后重试");
        errorMsgMap.put(6201, " 响应时没有网络，请等网络恢复后重试");
        errorMsgMap.put(6205, " 网络 service 没有启动或异常，工程需要添加配置，可参考： Android服务进程配置");
        errorMsgMap.put(6206, " 登录凭证失效,请重新登录");
        errorMsgMap.put(6207, " 登录校验权限失败");
        errorMsgMap.put(6208, "其他终端登录帐号被踢，需重新登录");
        errorMsgMap.put(6209, "socket 建立失败");
        errorMsgMap.put(114000, "要发送的资源文件不存在");
        errorMsgMap.put(114001, "要发送的资源文件不允许访问");
        errorMsgMap.put(114002, "文件大小超过限制");
        errorMsgMap.put(114004, "114004");
        errorMsgMap.put(114005, "资源文件 传输超时");
        errorMsgMap.put(115064, "文件写缓存异常");
        errorMsgMap.put(10002, "后台内部错误，请重试。");
        errorMsgMap.put(10007, "操作权限不足");
        errorMsgMap.put(10009, "该群不允许群主主动退出。");
        errorMsgMap.put(10010, "群组不存在，或者曾经存在过，但是目前已经被解散。");
        errorMsgMap.put(10013, "被邀请加入的用户已经是群成员。");
        errorMsgMap.put(10014, "群已满员，无法将请求中的用户加入群组。如果是批量加人，可以尝试减少加入用户的数量。");
        errorMsgMap.put(10019, "被添加用户的帐号不存在，请检查用户帐号是否正确。");
        errorMsgMap.put(10020, "消息内容过长，目前最大支持 8000 字节的消息，请调整消息长度。");
    }


    /**
     * Boxes the code and looks it up with HashMap.get, so an unlisted code returns null rather
     * than a default text. For example, 6010 is not listed and gives null, so callers must handle
     * that.
     */
    public static String getErrorMsg(int code) {
        return errorMsgMap.get(code);
    }

}
