package com.tormeria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * App broadcasts by action: one receiver an action, registered on the application context, so a
 * sendBroadcast of that action from anywhere in the app reaches it.
 */
public class BroadcastHelper {

    private static BroadcastHelper instance;

    private final Context context;
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One helper an application. */
    public static synchronized BroadcastHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new BroadcastHelper(context);
        return instance;
    }

    /** A receiver registered earlier for the action is replaced. */
    public void register(String action, BroadcastReceiver receiver) {
        unregister(action);
        receivers.put(action, receiver);
        context.registerReceiver(receiver, new IntentFilter(action));
    }

    public void unregister(String action) {
        BroadcastReceiver receiver = receivers.remove(action);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
