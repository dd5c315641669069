package com.ixderix.passport.services;

import com.ixderix.passport.repositories.PushTokenRepository_;
import com.ixderix.passport.utils.AppPref_;
import com.ixderix.passport.utils.BDashTrackerUtils_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class CustomFirebaseMessagingService_
    extends CustomFirebaseMessagingService {

    /**
     * The preference object is new for each service, while the repository and tracker are shared
     * singletons.
     */
    private void initDependencies() {
        appPref = new AppPref_(this);
        pushTokenRepository = PushTokenRepository_.getInstance(this);
        bDashTrackerUtils = BDashTrackerUtils_.getInstance(this);
    }

    @Override
    public void onCreate() {
        // Fields are filled before super.onCreate() so the superclass already sees them there.
        initDependencies();
        super.onCreate();
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_> {
    }
}
