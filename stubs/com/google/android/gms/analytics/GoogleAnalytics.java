// Stand-in for play-services-analytics' com.google.android.gms.analytics.GoogleAnalytics (Google Analytics v4,
// not served by any registry here). It makes Trackers that share one client id per install (kept in
// the app's shared preferences) and holds the hits they send until dispatchLocalHits(), which hands
// them to the log.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class GoogleAnalytics {

    private static final String TAG = "GAv4";
    private static final String PREFS = "com.google.android.gms.analytics";
    private static final String KEY_CLIENT_ID = "clientId";

    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Map<String, String>> localHits = new ArrayList<>();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    @NonNull
    public static synchronized GoogleAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    @NonNull
    public Tracker newTracker(int configResId) {
        return new Tracker(this, clientId());
    }

    public void dispatchLocalHits() {
        List<Map<String, String>> hits;
        synchronized (localHits) {
            hits = new ArrayList<>(localHits);
            localHits.clear();
        }
        for (Map<String, String> hit : hits) {
            Log.d(TAG, "Dispatch hit: " + hit);
        }
    }

    void enqueue(Map<String, String> hit) {
        synchronized (localHits) {
            localHits.add(hit);
        }
    }

    private synchronized String clientId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }
}
