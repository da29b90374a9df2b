/*
 * Relays the "body" extra of each incoming Umeng push intent to MyNotificationService, which
 * receives it under the "UmengMsg" extra.
 */
package com.talnotix.liaoliaoba;

import android.content.Context;
import android.content.Intent;

import com.talnotix.liaoliaoba.utils.push.MyNotificationService;
import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService{
    @Override
    public void onMessage(final Context context, Intent intent) {
        String umengMsg = intent.getStringExtra("body");
        // Intents without a "body" extra are dropped, so no service is started for them.
        if (umengMsg != null){
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(context, MyNotificationService.class);
            serviceIntent.putExtra("UmengMsg", umengMsg);
            context.startService(serviceIntent);
        }
    }
}
