/*
 * Holds a single GoogleAnalyticsUtils object in a static field, creating it on first request. The
 * superclass receives the Application and AppPref resolved through Koin, and later requests return
 * the cached object.
 */
package com.ixderix.passport.utils;

import android.content.Context;

import com.ixderix.passport.App_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoogleAnalyticsUtils_
    extends GoogleAnalyticsUtils {

    private Context context;
    private static GoogleAnalyticsUtils_ instance;

    private GoogleAnalyticsUtils_(
        Context context) {
        // The caller's context is not used here. Both dependencies must be registered in Koin
        // before the first call.
        super(org.koin.java.KoinJavaComponent.get(android.app.Application.class), org.koin.java.KoinJavaComponent.get(com.ixderix.passport.utils.AppPref.class));
        this.context = context;
    }

    public static GoogleAnalyticsUtils_ getInstance(
        Context context) {
        if (instance == null) {
            // Clearing the notifier during construction and initialize, then restoring it, leaves
            // global notifier state as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Narrowing to the application context keeps short-lived contexts out of the static
            // field.
            instance = new GoogleAnalyticsUtils_(context.getApplicationContext());
            instance.initialize();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void initialize() {
    }

}
