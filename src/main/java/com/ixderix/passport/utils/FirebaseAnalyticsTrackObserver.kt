package com.ixderix.passport.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FirebaseAnalyticsTrackObserver(
    private val analyticsUtils: FirebaseAnalyticsUtils,
    private val screen: FirebaseScreenView
) : DefaultLifecycleObserver {
    /**
     * Logs the configured screen view each time F is invoked.
     */
    override fun F(owner: LifecycleOwner) {
        analyticsUtils.logScreenView(screen)
    }
}
