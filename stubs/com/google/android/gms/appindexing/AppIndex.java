// Stand-in for Google Play services' App Indexing (com.google.android.gms.appindexing), not served here.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * App Indexing: start() records an action the user is viewing, end() takes it off again. The
 * records stay in this process; nothing is sent anywhere.
 */
public final class AppIndex {

    /** The API handed to GoogleApiClient.Builder.addApi */
    public static final Object API = new Object();

    public static final IndexApi AppIndexApi = new IndexApi();

    public static class IndexApi {
        private final List<Action> viewing = new ArrayList<>();

        public synchronized void start(GoogleApiClient client, Action action) {
            if (client.isConnected()) {
                viewing.add(action);
            }
        }

        public synchronized void end(GoogleApiClient client, Action action) {
            if (client.isConnected()) {
                viewing.remove(action);
            }
        }
    }
}
