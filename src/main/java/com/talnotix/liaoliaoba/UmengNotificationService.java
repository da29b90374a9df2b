package com.talnotix.liaoliaoba;

import android.content.Context;
import android.content.Intent;

import com.talnotix.liaoliaoba.utils.push.MyNotificationService;
import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService{
    @Override
    public void onMessage(final Context context, Intent intent) {
        String umengMsg = intent.getStringExtra("body");
        if (umengMsg != null){
            Intent intent0 = new Intent();
            intent0.setClass(context, MyNotificationService.class);
            intent0.putExtra("UmengMsg", umengMsg);
            context.startService(intent0);
        }
    }
}
