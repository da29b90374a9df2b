package com.tormeria;

import android.content.Intent;
import android.provider.Settings;

import com.talnotix.liaoliaoba.BApplication;

/**
 * Opens the phone's system settings.
 */
public class SettingsNavigator {

    public static void openSettings() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BApplication.context.startActivity(intent);
    }
}
