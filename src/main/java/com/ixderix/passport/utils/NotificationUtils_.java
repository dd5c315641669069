/*
 * Creates one NotificationUtils instance the first time getInstance runs and hands back that
 * stored object afterwards. Construction passes the Koin-resolved Application and AppPref to the
 * superclass.
 */
package com.ixderix.passport.utils;

import android.content.Context;

import com.ixderix.passport.App_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationUtils_
    extends NotificationUtils {

    private Context context;
    private static NotificationUtils_ instance;

    private NotificationUtils_(
        Context context) {
        // These Koin lookups happen once, at first construction. Later getInstance calls skip them
        // entirely.
        super(org.koin.java.KoinJavaComponent.get(android.app.Application.class), org.koin.java.KoinJavaComponent.get(com.ixderix.passport.utils.AppPref.class));
        this.context = context;
    }

    public static NotificationUtils_ getInstance(
        Context context) {
        if (instance == null) {
            // The current notifier is saved, set to null while the instance is built, and then
            // restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context lives as long as the process, which fits a static field.
            instance = new NotificationUtils_(context.getApplicationContext());
            instance.initialize();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void initialize() {
    }

}
