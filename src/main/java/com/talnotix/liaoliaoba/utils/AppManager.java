package com.talnotix.liaoliaoba.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.talnotix.liaoliaoba.BApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的页面: every screen created since this class was first used and not yet destroyed.
 */
public class AppManager {

    private static final List<Activity> activities = new ArrayList<>();
    private static Application application;

    /** Follows the running application: a new one starts with no screens */
    private static void follow() {
        if (application == BApplication.mContext) {
            return;
        }
        application = (Application) BApplication.mContext;
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** A copy, so the caller may finish screens while going through it */
    public static List<Activity> getActivities() {
        follow();
        return new ArrayList<>(activities);
    }
}
