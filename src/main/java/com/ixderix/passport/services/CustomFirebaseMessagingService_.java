/*
 * Subclass of CustomFirebaseMessagingService that runs an empty dependency hook before the
 * superclass onCreate. It also offers a nested builder for Intents that target this class.
 */
package com.ixderix.passport.services;

import com.ixderix.passport.repositories.PushTokenRepository_;
import com.ixderix.passport.utils.AppPref_;
import com.ixderix.passport.utils.BDashTrackerUtils_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class CustomFirebaseMessagingService_
    extends CustomFirebaseMessagingService {

    /**
     * The preference, repository and trackers are injected by Koin in the superclass.
     */
    private void initDependencies() {
    }

    @Override
    public void onCreate() {
        // The hook sets nothing, so the service relies entirely on what the superclass sets up.
        initDependencies();
        super.onCreate();
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_> {

        /**
         * Binding this subclass means built Intents start it, not its parent.
         */
        public IntentBuilder_(android.content.Context context) {
            super(context, CustomFirebaseMessagingService_.class);
        }
    }
}
