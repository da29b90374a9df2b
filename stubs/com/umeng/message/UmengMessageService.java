// Stand-in for Umeng push (com.umeng.*), not served by any registry here.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives pushed messages. A push is delivered by starting the (subclass) service with an Intent
 * whose String extra MESSAGE_BODY ("body") holds the message; onMessage runs on the main thread.
 */
public abstract class UmengMessageService extends Service {
    public static final String MESSAGE_BODY = "body";

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
