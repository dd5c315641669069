// Stand-in for play-services-analytics' com.google.android.gms.analytics.Tracker (Google Analytics v4, not
// served by any registry here): holds its parameters (the client id as "&cid") and queues each hit,
// merged over them, on its GoogleAnalytics.
package com.google.android.gms.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String clientId) {
        this.analytics = analytics;
        params.put("&cid", clientId);
    }

    public synchronized void enableAdvertisingIdCollection(boolean enabled) {
        params.put("&ate", enabled ? "1" : "0");
    }

    @Nullable
    public synchronized String get(@NonNull String key) {
        return params.get(key);
    }

    public void send(@NonNull Map<String, String> hit) {
        Map<String, String> merged;
        synchronized (this) {
            merged = new HashMap<>(params);
        }
        merged.putAll(hit);
        analytics.enqueue(merged);
    }
}
