// Stand-in for the B-Dash SDK's com.f_scratch.bdash.mobile.analytics.notification.BDashNotification (a vendor
// SDK no registry serves). The FCM token stored through storeFCMToken is the registration id, kept in
// the app's shared preferences; storing one enables notifications and tells the state listeners.
// Messages handed to displayNotifyMessage go to the log.
package com.f_scratch.bdash.mobile.analytics.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class BDashNotification {

    private static final String TAG = "BDash";
    private static final String PREFS = "com.f_scratch.bdash.notification";
    private static final String KEY_TOKEN = "fcmToken";

    private static BDashNotification instance;

    private final Context context;
    private final List<NotificationStateListener> listeners = new ArrayList<>();

    private BDashNotification(Context context) {
        this.context = context;
    }

    @NonNull
    public static synchronized BDashNotification getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new BDashNotification(context.getApplicationContext());
        }
        return instance;
    }

    @Nullable
    public String getRegistrationId() {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public synchronized void addStateListener(@NonNull NotificationStateListener listener) {
        listeners.add(listener);
    }

    public void displayNotifyMessage(@Nullable Bundle message) {
        Log.d(TAG, "notify message: " + message);
    }

    public void storeFCMToken(@NonNull Context context, @NonNull String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
        List<NotificationStateListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (NotificationStateListener listener : current) {
            listener.onEnable();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public abstract static class NotificationStateListener {
        public abstract void onEnable();

        public abstract void onDisable();

        public abstract void onError(int errorCode, @NonNull Throwable throwable);
    }
}
