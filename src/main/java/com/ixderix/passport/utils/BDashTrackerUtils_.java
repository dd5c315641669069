/*
 * Keeps one static BDashTrackerUtils instance, created on the first getInstance call. Its
 * superclass gets the Application and AppPref from Koin, and each later call returns the stored
 * object unchanged.
 */
package com.ixderix.passport.utils;

import android.content.Context;

import com.ixderix.passport.App_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BDashTrackerUtils_
    extends BDashTrackerUtils {

    private Context context;
    private static BDashTrackerUtils_ instance;

    private BDashTrackerUtils_(
        Context context) {
        // Both arguments come from Koin rather than from the passed context, so Koin must hold
        // bindings for both.
        super(org.koin.java.KoinJavaComponent.get(android.app.Application.class), org.koin.java.KoinJavaComponent.get(com.ixderix.passport.utils.AppPref.class));
        this.context = context;
    }

    public static BDashTrackerUtils_ getInstance(
        Context context) {
        if (instance == null) {
            // The notifier swap brackets construction and initialize, so the previous notifier is
            // always put back.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Only the application context is kept, whichever context the caller passed.
            instance = new BDashTrackerUtils_(context.getApplicationContext());
            instance.initialize();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void initialize() {
    }

}
