// Stand-in for the NIM demo class com.netease.nim.demo.DemoCache (demo sources are not served here).
package com.netease.nim.demo;

import android.content.Context;

/** Holds the application context for the demo helpers (Preferences). */
public class DemoCache {
    private static Context context;

    private DemoCache() {
    }

    /** Call once from Application.onCreate. */
    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /** The context given to setContext; when none was given, the running Application if it can be found, else null. */
    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // no running application (plain JVM)
            }
        }
        return context;
    }
}
