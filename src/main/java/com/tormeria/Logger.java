package com.tormeria;

import android.util.Log;

/**
 * 调试日志
 */
public class Logger {

    private static final String TAG = "liaoliaoba";
    private static Logger instance;

    public static Logger getInstance() {
        if (instance == null)
            instance = new Logger();
        return instance;
    }

    public void log(String msg) {
        logWithTag(TAG, msg);
    }

    public void logWithTag(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
