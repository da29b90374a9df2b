// Stand-in for Umeng analytics (com.umeng.*), not served by any registry here.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Analytics calls, recorded in memory instead of being sent anywhere. */
public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    /** Page events in call order: "start:PageName" and "end:PageName". */
    public static final List<String> pageEvents = Collections.synchronizedList(new ArrayList<String>());
    /** Session events in call order: "resume:ClassName", "pause:ClassName", "kill". */
    public static final List<String> sessionEvents = Collections.synchronizedList(new ArrayList<String>());
    /** The last scenario type set, or null. */
    public static volatile EScenarioType scenarioType;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onPageStart(String page) {
        pageEvents.add("start:" + page);
    }

    public static void onPageEnd(String page) {
        pageEvents.add("end:" + page);
    }

    public static void onResume(Context context) {
        sessionEvents.add("resume:" + name(context));
    }

    public static void onPause(Context context) {
        sessionEvents.add("pause:" + name(context));
    }

    public static void onKillProcess(Context context) {
        sessionEvents.add("kill");
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
