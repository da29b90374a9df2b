// Stand-in for the NIM SDK class com.netease.nimlib.sdk.StatusBarNotificationConfig (the SDK is not served here).
package com.netease.nimlib.sdk;

/** Notification settings; only the quiet-hours ("down time") part is used by the app. */
public class StatusBarNotificationConfig {
    /** Quiet hours on or off. */
    public boolean downTimeToggle;
    /** Start of the quiet hours, "HH:mm". */
    public String downTimeBegin = "22:00";
    /** End of the quiet hours, "HH:mm". */
    public String downTimeEnd = "08:00";
}
