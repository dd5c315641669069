package com.ixderix.passport.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FirebaseAnalyticsTrackObserver(
    private val analyticsUtils: FirebaseAnalyticsUtils,
    private val screen: FirebaseScreenView
) : DefaultLifecycleObserver {
    /**
     * Logs the configured screen view each time onResume is invoked.
     */
    override fun onResume(owner: LifecycleOwner) {
        analyticsUtils.logScreenView(screen)
    }
}
