package com.talnotix.liaoliaoba.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 省电助手: opens the battery settings, so the app can be let run in the background.
 */
public class PowerHelper {

    private Context context;

    public PowerHelper(Context context) {
        this.context = context;
    }

    public void open() {
        // 电池优化设置, 没有时打开本应用详情
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            context.startActivity(details);
        }
    }
}
