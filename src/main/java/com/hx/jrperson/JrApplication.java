/*
 * Sets up the app once per process: map, push and deep-link SDKs, the stored push registration id,
 * an HTTPS certificate for the shared HTTP client, sharing platform keys, the city picker, crash
 * interception, default pull-to-refresh header and footer, and a logger. onCreate runs these steps
 * in order. install() registers a crash handler whose callbacks log and save crashes, show a
 * safe-mode screen, or hand a suspected black screen to the previous default handler. Two static
 * fields expose the instance to code that has no Context.
 */
package com.hx.jrperson;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.hx.jrperson.controller.OkHttpClientManager;
import com.hx.jrperson.debuge.Cockroach;
import com.hx.jrperson.debuge.CrashLog;
import com.hx.jrperson.debuge.DebugSafeModeUI;
import com.hx.jrperson.debuge.ExceptionHandler;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.citypicker.style.citypickerview.CityPickerView;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.IOException;

public class JrApplication extends Application {

    /**
     * Set at the very start of onCreate, so it is already non-null while the initialisers below
     * run.
     */
    public static JrApplication application;
    /**
     * Backs getContext() and is assigned only near the end of onCreate, so getContext() returns
     * null to anything that calls it earlier in onCreate.
     */
    private static JrApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        //init百度地图
        SDKInitializer.initialize(this);
        //极光初始化
        JPushInterface.init(this);
        //初始化Magi相关
        JMLinkAPI.getInstance().init(getApplicationContext());
        //获取jpush id并保存
        PreferencesUtils.putString(this,"registrationId",JPushInterface.getRegistrationID(this));
        //增加证书,数字证书在application中添加
        try {
            // The certificate is read from the app's assets; if opening it throws IOException, the
            // trace is printed, setCertificates is not called, and startup continues.
            OkHttpClientManager.getInstance().setCertificates(
                    getAssets().open("zhenjren.cer"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 初始化友盟
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, null);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //init插件
        CityPickerView.getInstance().init(this);
        //init异常拦截
        install();
        // Registered as process-wide defaults, so each SmartRefreshLayout built after this gets a
        // classic header, and a classic footer with drawable size 20, unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
        mApplication = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static JrApplication getContext() {
        return mApplication;
    }

    /**
     * 抓取异常，保证程序不死掉
     */
    private void install() {
        // Captured before Cockroach.install runs, so it holds whatever default handler was in
        // place beforehand; onMayBeBlackScreen later delegates to it.
        final Thread.UncaughtExceptionHandler sysExcepHandler
                = Thread.getDefaultUncaughtExceptionHandler();
        // Initialised before the handler is installed, since onEnterSafeMode calls showSafeModeUI.
        DebugSafeModeUI.init(this);
        Cockroach.install(this, new ExceptionHandler() {
            // log the exception and save a crash log
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                // Logged under the AndroidRuntime tag like an ordinary crash, then written to a
                // crash log through the application context.
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                CrashLog.saveCrashLog(getApplicationContext(), throwable);
            }

            // handle 'Throwable' throw from JAVA callback block by Cockroach, like ignore or reported
            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();//打印警告级别log，该throwable可能是最开始的bug导致的，无需关心
            }

            @Override
            protected void onEnterSafeMode() {
                Toast.makeText(JrApplication.this, getResources().getString(R.string.safe_mode_tips) , Toast.LENGTH_LONG).show();
                DebugSafeModeUI.showSafeModeUI();
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // The report names the main looper's thread rather than the thread that threw, and
                // the saved handler receives a new RuntimeException with message black screen
                // instead of e.
                Thread thread = Looper.getMainLooper().getThread();
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                // 黑屏时建议直接杀死app
                sysExcepHandler.uncaughtException(thread, new RuntimeException("black screen"));
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The process and its application live on after a trim: the field stays set, as getContext() does.
    }
}
