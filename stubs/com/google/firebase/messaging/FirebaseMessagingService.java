// Stand-in for firebase-messaging's com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging
// is not served by any registry here). The app's subclass is declared in the manifest for the
// com.google.firebase.MESSAGING_EVENT action: an intent started at it with that action (or the c2dm
// RECEIVE action) is handed to onMessageReceived as a RemoteMessage of its extras, and a NEW_TOKEN
// intent (sent by FirebaseMessaging when it makes a token) to onNewToken. Work runs off the main
// thread, one intent at a time, as with the real service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handleIntent(intent);
                } finally {
                    stopSelfResult(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_NEW_TOKEN.equals(action)) {
            String token = intent.getStringExtra(EXTRA_TOKEN);
            if (token != null) {
                onNewToken(token);
            }
        } else if (ACTION_MESSAGING_EVENT.equals(action) || ACTION_RECEIVE.equals(action)) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    public void onNewToken(@NonNull String token) {
    }
}
