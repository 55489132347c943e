/*
 * Sets up the IM SDK and handles login results through one shared instance. init stores the
 * application statically. initP then installs the foreground tracker, an offline-push handler and
 * the user configuration, and only after that does InitBusiness.start run. Login hands the account
 * and signature to LoginBusiness with this object as the callback. The outcome comes back to
 * onError, which only logs, or to onSuccess, which posts a login-success event message.
 */
package com.bravedex.management.app;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.bravedex.management.R;
import com.bravedex.management.im.PushUtil;
import com.norbemex.baselibrary.eventbus.EventBusUtils;
import com.norbemex.baselibrary.eventbus.EventMessage;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.qcloud.main.IM_EventBusCode;
import com.tencent.qcloud.main.utils.Foreground;
import com.tencent.qcloud.presentation.business.InitBusiness;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;

public class TencentUtils implements TIMCallBack {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static TencentUtils singleton;

    private TencentUtils() {
    }

    public static TencentUtils getInstance() {
        if (singleton == null) {
            synchronized (TencentUtils.class) {
                if (singleton == null) {
                    singleton = new TencentUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * Static and set by init; initP reads it, so calling initP before init would pass null onward.
     */
    private static Application applicationContext;

    public void init(Application application, int id) {
        applicationContext = application;
        initP();
        InitBusiness.start(application, id);
    }

    public void initP() {
        Foreground.init(applicationContext);
        //离线推送通知栏点击
        if (MsfSdkUtils.isMainProcess(applicationContext)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // Only notifications whose group option is ReceiveAndNotify are shown, with
                    // the launcher icon; all others are dropped silently.
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        //消息被设置为需要提醒
                        notification.doNotify(applicationContext, R.mipmap.ic_launcher);//如果不需要使用默认的接口，这行代码可以不要
                    }
                }
            });
        }
        initTIMUserConfig();
    }

    public void initTIMUserConfig() {
        // A new config is built on each call: the status and connection listeners go on first,
        // then the event holders add their own hooks before it is handed to TIMManager.
        TIMUserConfig userConfig = new TIMUserConfig();
        //设置用户状态变化的回调
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //被其他终端踢下线
            }

            @Override
            public void onUserSigExpired() {
                //用户签名过期了，需要刷新userSig重新登录SDK
            }
        }).setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Log.i("Xiangmulin", "onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Log.i("Xiangmulin", "onDisconnected");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Log.i("Xiangmulin", "onWifiNeedAuth");
            }
        });
        RefreshEvent.getInstance().init(userConfig);
        // Each of these three returns the config to pass on, so the object given to setUserConfig
        // is the one MessageEvent returned.
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    public void Login(String accountString, String tvodUserSig) {
        // Asynchronous: the result arrives later in onError or onSuccess of this instance.
        LoginBusiness.loginIm(accountString, tvodUserSig, this);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        Log.d("Xiangmulin", "我的IM: 登录失败 | 日志信息：" + errMsg);
    }

    @Override
    public void onSuccess() {
        PushUtil.getInstance();
        MessageEvent.getInstance();
        //初始化消息监听
        String deviceManufacturer = Build.MANUFACTURER;    //获取设备生产商  如：Xiaomi
        Log.d("Xiangmulin", "我的IM: 登录成功");

        // Posted through postSticky with the ImLanded_successfully code, after the push and
        // message singletons are fetched.
        EventBusUtils.postSticky(new EventMessage<>(IM_EventBusCode.ImLanded_successfully));
    }


}
