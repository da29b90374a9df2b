// Stand-in for Umeng share SDK (com.umeng.*), not served by any registry here.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    /** The application context, set by UMConfigure.init. */
    public static Context context;
}
