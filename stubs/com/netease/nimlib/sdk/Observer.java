// Stand-in for the NIM SDK class com.netease.nimlib.sdk.Observer (the SDK is not served here).
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives events from the in-process IM (see NimHub). Called on the main thread. */
public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
