package com.talnotix.liaoliaoba;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.session.extension.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talnotix.liaoliaoba.database.MyObjectBox;
import com.talnotix.liaoliaoba.net.AuthInterceptor;
import com.talnotix.liaoliaoba.ui.message.EarnAttachment;
import com.talnotix.liaoliaoba.ui.message.GiftAttachment;
import com.talnotix.liaoliaoba.ui.message.GraphicAttachment;
import com.talnotix.liaoliaoba.ui.message.SystemTextAttachment;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import io.objectbox.BoxStore;
import okhttp3.OkHttpClient;

/**
 * The app: its channel and codes from the manifest, the count of started screens, the local store,
 * and the network, IM, analytics and crash-report set-up.
 */
public class BApplication extends Application {

    public static Context context;
    public static Context appContext;
    public static Context mContext;

    /** Interned, so that comparing it with a literal by reference works */
    public static String channel;
    public static String channelName;
    public static String channelId;
    public static String appCode;
    public static String appId;
    public static String appVersion;
    public static String appChannel;

    /** Started screens; more than 0 means the app is in front */
    public static int activityCount;

    private BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        appContext = this;
        mContext = this;
        activityCount = 0;

        Bundle meta = new Bundle();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                meta = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        channel = meta.getString("CHANNEL", "official").intern();
        channelName = channel;
        appChannel = channel;
        channelId = meta.getString("CHANNEL_ID", "");
        appCode = meta.getString("APP_CODE", "");
        appId = appCode;
        appVersion = AppUtils.getVersionName(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        OkGo.getInstance().init(this).setOkHttpClient(new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor()).build());
        DemoCache.setContext(this);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        CustomAttachParser.register(5, GiftAttachment::new);
        CustomAttachParser.register(6, SystemTextAttachment::new);
        CustomAttachParser.register(7, GraphicAttachment::new);
        CustomAttachParser.register(8, EarnAttachment::new);
        // 已登录过的用户, 聊天自动登录
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (!AppUtils.isNullOrEmpty(account) && !AppUtils.isNullOrEmpty(token)) {
            NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        UMConfigure.init(this, meta.getString("UMENG_APPKEY", ""), channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        CrashReport.initCrashReport(this, meta.getString("BUGLY_APPID", ""), false);
    }

    /** The local store, opened when first asked for */
    public synchronized BoxStore getBoxStore() {
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().directory(new File(getFilesDir(), "objectbox")).build();
        }
        return boxStore;
    }
}
