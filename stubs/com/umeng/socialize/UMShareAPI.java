// Stand-in for Umeng share SDK (com.umeng.*), not served by any registry here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Third-party sign-in. No sign-in service can be reached here, so every request fails:
 * the listener gets onStart, then onError(platform, 0, "<platform> not installed"), on the main thread.
 */
public class UMShareAPI {
    /** Platforms sign-in was asked for, in call order. */
    public static final List<SHARE_MEDIA> authAttempts = Collections.synchronizedList(new ArrayList<SHARE_MEDIA>());

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        authAttempts.add(platform);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, 0, new Throwable(platform + " not installed"));
            }
        });
    }

    /** Nothing to hand back: no platform activity was ever started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
