// Stand-in for the NIM SDK interface com.netease.nimlib.sdk.mixpush.MixPushService (the SDK is not served here).
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;

/** Push settings, held in memory by the in-process IM. */
public interface MixPushService {
    /** A copy of the stored setting (closed, no times, until one is set). */
    NoDisturbConfig getPushNoDisturbConfig();

    /** True once setPushNoDisturbConfig has been called. */
    boolean isPushNoDisturbConfigExist();

    InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime);
}
