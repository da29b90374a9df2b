// Stand-in for the NIM demo class com.netease.nim.demo.config.preference.UserPreferences (demo sources are not served here).
package com.netease.nim.demo.config.preference;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/** The user's notification settings, held in memory: quiet hours off, 22:00 to 08:00. */
public class UserPreferences {
    private static final StatusBarNotificationConfig statusConfig = new StatusBarNotificationConfig();

    private UserPreferences() {
    }

    /** The one settings object; changes made to it are kept. */
    public static StatusBarNotificationConfig getStatusConfig() {
        return statusConfig;
    }
}
