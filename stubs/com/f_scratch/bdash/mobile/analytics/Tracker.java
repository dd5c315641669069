// Stand-in for the B-Dash SDK's com.f_scratch.bdash.mobile.analytics.Tracker (a vendor SDK no registry serves).
// It takes the calls: it keeps the login user, boot type and relational keys, queues each hit sent
// with them, and sync() hands the queue to the log.
package com.f_scratch.bdash.mobile.analytics;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.f_scratch.bdash.mobile.analytics.notification.BDashNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {

    private static final String TAG = "BDash";

    private static Tracker instance;

    private final Context context;
    private final Map<String, String> relationalKeys = new HashMap<>();
    private final List<Map<String, String>> queue = new ArrayList<>();
    @Nullable
    private String loginUser;
    @Nullable
    private String bootType;
    @Nullable
    private String bootParam;

    private Tracker(Context context) {
        this.context = context;
    }

    @NonNull
    public static synchronized Tracker getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new Tracker(context.getApplicationContext());
        }
        return instance;
    }

    @NonNull
    public BDashNotification getNotification() {
        return BDashNotification.getInstance(context);
    }

    public synchronized void setLoginUser(@Nullable String user) {
        loginUser = user;
    }

    public synchronized void setBootType(@Nullable String type, @Nullable String param) {
        bootType = type;
        bootParam = param;
    }

    public synchronized void setRelationalKey(@NonNull String key, @Nullable String value) {
        if (value == null) {
            relationalKeys.remove(key);
        } else {
            relationalKeys.put(key, value);
        }
    }

    public synchronized void send(@NonNull Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(relationalKeys);
        if (loginUser != null) merged.put("loginUser", loginUser);
        if (bootType != null) merged.put("bootType", bootType);
        if (bootParam != null) merged.put("bootParam", bootParam);
        merged.putAll(hit);
        queue.add(merged);
        // A boot type describes how the app was opened and goes with the next hit only.
        bootType = null;
        bootParam = null;
    }

    public void sync() {
        List<Map<String, String>> hits;
        synchronized (this) {
            hits = new ArrayList<>(queue);
            queue.clear();
        }
        for (Map<String, String> hit : hits) {
            Log.d(TAG, "sync: " + hit);
        }
    }
}
