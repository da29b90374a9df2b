// Stand-in for Umeng common SDK (com.umeng.*), not served by any registry here.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

/** SDK set-up: only remembers what it was given. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static volatile String appKey;
    public static volatile String channel;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        if (context != null) {
            Context app = context.getApplicationContext();
            DeviceConfig.context = app != null ? app : context;
        }
    }
}
