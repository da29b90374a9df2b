package com.talnotix.liaoliaoba.utils.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息通知: shows the pushed message (extra "UmengMsg", a Umeng message whose "body" holds
 * title and text) as a notification; a tap opens the app.
 */
public class MyNotificationService extends Service {

    private static final String CHANNEL_ID = "push";
    private static int notifyId = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("UmengMsg") != null) {
            showNotification(intent.getStringExtra("UmengMsg"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void showNotification(String umengMsg) {
        String title = AppUtils.getAppName(this);
        String text = umengMsg;
        try {
            JSONObject body = new JSONObject(umengMsg).getJSONObject("body");
            title = body.optString("title", title);
            text = body.optString("text");
        } catch (JSONException e) {
            // 不是消息格式时原文显示
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(++notifyId, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
