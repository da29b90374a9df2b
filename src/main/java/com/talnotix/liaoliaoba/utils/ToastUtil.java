package com.talnotix.liaoliaoba.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示. Every form shows a plain toast; showLong shows it longer.
 */
public class ToastUtil {

    private static ToastUtil instance;

    public static ToastUtil getInstance() {
        if (instance == null)
            instance = new ToastUtil();
        return instance;
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showSuccess(Context context, String msg) {
        show(context, msg);
    }

    public static void showWarning(Context context, String msg) {
        show(context, msg);
    }

    public static void showNotice(Context context, String msg) {
        show(context, msg);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg);
    }
}
