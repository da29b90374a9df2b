package com.talnotix.liaoliaoba.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server and the daily rules use them.
 */
public class TimeUtils {

    private static final String DAY = "yyyy-MM-dd";

    /** Now, as "yyyy-MM-dd HH:mm:ss" */
    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** true when now falls on another day than last */
    public static boolean isAnotherDay(long last, long now) {
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
        return !format.format(new Date(last)).equals(format.format(new Date(now)));
    }
}
