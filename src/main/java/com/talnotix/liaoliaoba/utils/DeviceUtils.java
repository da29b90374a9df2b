package com.talnotix.liaoliaoba.utils;

import android.content.Context;
import android.provider.Settings;

import com.tormeria.AppSettings;

import java.util.UUID;

/**
 * Ids of this device: the system's Android id, and a udid made once and kept in the settings.
 */
public class DeviceUtils {

    public static String getUdid(Context context) {
        String udid = AppSettings.get("udid");
        if (AppUtils.isNullOrEmpty(udid)) {
            udid = UUID.randomUUID().toString();
            AppSettings.put("udid", udid);
        }
        return udid;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return AppUtils.isNullOrEmpty(id) ? getUdid(context) : id;
    }
}
