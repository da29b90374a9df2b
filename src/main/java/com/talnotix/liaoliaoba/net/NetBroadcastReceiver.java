package com.talnotix.liaoliaoba.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.utils.AppSwitches;

/**
 * 网络变化: while the app is in front, a lost connection is told with a toast.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BApplication.activityCount > 0) {
            AppSwitches.checkNetwork(context);
        }
    }
}
