/*
 * Runs as the Tinker application delegate: the real Application hands lifecycle calls to this
 * object, which reaches the platform Application through getApplication(). Before onCreate, the
 * base context is prepared with MultiDex and the Tinker upgrade hook, and a static block sets
 * default pull-to-refresh header and footer creators when the class loads. onCreate publishes the
 * instance for getInstance, then sets things up in a fixed order: utilities and routing, crash and
 * upgrade reporting, camera, the leak-watch switch, IM, album picker, fragment stack, then the
 * base and network libraries.
 */
package com.bravedex.management.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$App;
import com.alibaba.android.arouter.routes.ARouter$$Group$$IM;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.blankj.utilcode.util.Utils;
import com.bravedex.management.R;
import com.bravedex.management.common.ninegrid.NineGridView;
import com.bravedex.management.helper.GlideImageLoaderTwo;
import com.bravedex.management.helper.MediaLoader;
import com.solsaza.baselib.BaseLib;
import com.solsaza.baselib.network.HttpManager;
import com.norbemex.baselibrary.BaseLibUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.qcloud.main.TencentIm;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import management.lxgdgj.com.xmcamera.FunSupport;

import me.yokeyword.fragmentation.Fragmentation;

public class App extends DefaultApplicationLike {
    public static final String TAG = "Tinker.SampleApplicationLike";

    /**
     * Set at the start of onCreate; getInstance returns null until then.
     */
    static App app;

    public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex.install runs first so that classes in secondary dex files can be loaded by the
        // steps after it, including the Tinker install.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    static {
        // Runs once when the class loads, so every SmartRefreshLayout created afterwards without
        // its own header or footer gets these defaults.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.darker_gray, android.R.color.white);
            return new ClassicsHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20));
    }

    /**
     * Forwards to the wrapped Application, since this delegate is not itself an Application.
     */
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    public static App getInstance() {
        return app;
    }



    @Override
    public void onCreate() {
        // Assigned before any setup step, so code reached from those steps can already use
        // getInstance.
        app = this;
        // BaseLibUtils is set up before super.onCreate, while every other library is set up after
        // it.
        BaseLibUtils.getInstance().init(getApplication());
        super.onCreate();
        //--------------------其他--------------------
        init();
        //--------------------奔溃处理--------------------
        initCrash();
        initCamera();
        //--------------------watchCanary（内存泄露监听）--------------------
        initLeakCanary(false);
        initTencentIm();
        initAlbum();
        initFragment();
        BaseLib.Companion.getInstance().init(getApplication());
        HttpManager.INSTANCE.init(getApplication());
    }

    private void initCamera(){
        FunSupport.getInstance().init(getApplication());
    }

    private void initAlbum(){
        // Album image loading goes through MediaLoader for each picker started after this.
        Album.initialize(
                AlbumConfig.newBuilder(getApplication())
                        .setAlbumLoader( new MediaLoader())
                        .build()
        );
    }
    private void initFragment(){
        Fragmentation.builder()
                // 隐藏悬浮球 ; 其他Mode:SHAKE: 摇一摇唤出   BUBBLE：显示悬浮球
                .stackViewMode(Fragmentation.NONE)
                // 在RELEASE时,不需要设置Debug.
                .debug(false)
                .install();

    }
    private void initTencentIm(){
        // TencentIm is set up before TencentUtils, which then registers listeners and starts the
        // SDK.
        TencentIm.getInstance().init(getApplication());
        // 腾讯IM SDK AppID
        TencentUtils.getInstance().init(getApplication(), 0);
    }

    private void init() {
        Utils.init(getApplication());
        // Routing logs and debug mode are turned on only when the installed build carries the
        // debuggable flag.
        if ((getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ARouter.openLog();// 打印日志
            ARouter.openDebug();// 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
        }
        try {
            // ARouter finds route tables by scanning the APK's dex files, which finds none here: the
            // committed table and arouter-api's own services are registered before init looks them up.
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("App", new ARouter$$Group$$App());
            LogisticsCenter.addRouteGroupDynamic("IM", new ARouter$$Group$$IM());
        } catch (ReflectiveOperationException e) {
            // If a group fails to register, startup stops with an unchecked exception instead of
            // going on with routes missing.
            throw new IllegalStateException(e);
        }
        ARouter.init(getApplication()); // 尽可能早，推荐在Application中初始化
        // The loader is set statically, so each NineGridView loads its images through
        // GlideImageLoaderTwo.
        NineGridView.setImageLoader(new GlideImageLoaderTwo());

    }

    public void initCrash() {
        //--------------bugly 热修复手动升级也在此-----------------
        Beta.autoCheckUpgrade = false;// 关闭自动检查升级
        Beta.upgradeDialogLayoutId = R.layout.fragment_dialog_check_app_version;// 设置升级按钮布局
        // Both Beta fields are assigned before this call so that it sees them; the last argument
        // turns the SDK's debug mode off.
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
    }

    void initLeakCanary(boolean isOpen) {
        // Installs nothing unless isOpen is true, and onCreate passes false.
        if (isOpen) {
            if (LeakCanary.isInAnalyzerProcess(getApplication())) {
                // This process is dedicated to LeakCanary for heap analysis.
                // You should not init your app in this process.
                return;
            }
            LeakCanary.install(getApplication());
        }
    }


}
