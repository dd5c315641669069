// Stand-in for com.google.firebase.analytics.FirebaseAnalytics. The only served firebase-analytics (17.0.0)
// drags in play-services-measurement 17 and has no ktx extension, so the type is stood in whole, with the
// members the app calls. It takes the calls and keeps the user id and user properties it was given;
// events go to the log. One app instance id is made per process.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";

    private static FirebaseAnalytics instance;

    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, String> userProperties = new HashMap<>();
    @Nullable
    private String userId;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        return instance();
    }

    static synchronized FirebaseAnalytics instance() {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setUserProperty(@NonNull String name, @Nullable String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    /** A null id removes the user id. */
    public synchronized void setUserId(@Nullable String id) {
        userId = id;
    }

    @NonNull
    public Task<String> getAppInstanceId() {
        return Tasks.forResult(appInstanceId);
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        String user;
        synchronized (this) {
            user = userId;
        }
        Log.d(TAG, "Logging event: name=" + name + ", params=" + params + ", userId=" + user);
    }

    public static class Event {
        public static final String LOGIN = "login";

        protected Event() {
        }
    }
}
