/*
 * Subclasses the geofence transition service so that notificationUtils is set before the
 * superclass's onCreate runs. It also supplies an intent builder that targets this subclass, so
 * the started service has that field filled.
 */
package com.ixderix.passport.geofence;

import android.content.Context;

import com.ixderix.passport.utils.NotificationUtils_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class GeofenceTransitionIntentService_
    extends GeofenceTransitionIntentService
{


    @Override
    public void onCreate() {
        initServices();
        super.onCreate();
    }

    private void initServices() {
        notificationUtils = NotificationUtils_.getInstance(this);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, GeofenceTransitionIntentService_.class);
        }

    }

}
