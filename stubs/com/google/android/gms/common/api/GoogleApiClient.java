// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api), not served here.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A client for the APIs added to it. connect() and disconnect() change its state; the App
 * Indexing stand-in records views only while it is connected.
 */
public class GoogleApiClient {

    private final Context context;
    private final List<Object> apis;
    private boolean connected;

    private GoogleApiClient(Context context, List<Object> apis) {
        this.context = context;
        this.apis = apis;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final Context context;
        private final List<Object> apis = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Object api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, apis);
        }
    }
}
