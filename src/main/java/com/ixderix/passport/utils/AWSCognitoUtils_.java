/*
 * Lazily creates a single static AWSCognitoUtils instance on the first getInstance call and
 * returns that same object on every later call. The superclass is built from the Application
 * obtained from Koin.
 */
package com.ixderix.passport.utils;

import android.content.Context;

import com.ixderix.passport.App_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AWSCognitoUtils_
    extends AWSCognitoUtils {

    private Context context;
    private static AWSCognitoUtils_ instance;

    private AWSCognitoUtils_(
        Context context) {
        // Koin must already be started, or this lookup fails before the instance exists.
        super(org.koin.java.KoinJavaComponent.get(android.app.Application.class));
        this.context = context;
    }

    public static AWSCognitoUtils_ getInstance(
        Context context) {
        if (instance == null) {
            // The active view-change notifier is cleared during construction and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holding the application context keeps the static field from retaining an Activity.
            instance = new AWSCognitoUtils_(context.getApplicationContext());
            instance.initialize();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void initialize() {
    }

}
