/*
 * Keeps one process-wide LocationRepository whose Application dependency comes from Koin in the
 * constructor, so initServices has nothing left to set.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.App_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationRepository_
    extends LocationRepository
{

    private Context context;
    private static LocationRepository_ instance_;

    private LocationRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(android.app.Application.class));
        this.context = context;
    }

    public static LocationRepository_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Only the first call builds the instance, from that caller's application context.
            // Every later call skips this block and returns the instance unchanged.
            instance_ = new LocationRepository_(context.getApplicationContext());
            instance_.initServices();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initServices() {
    }

}
