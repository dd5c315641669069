/*
 * Sends one prepared screen-view event through AppsFlyerUtils each time the observed lifecycle
 * owner resumes. A screen returning to the foreground is therefore logged again each time.
 */
package com.ixderix.passport.utils.appsFlyer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerScreenView

/**
 * Binds one prepared screen event to a lifecycle owner. Only onResume sends anything.
 */
class AppsFlyerTrackObserver(private val appsFlyerUtils: AppsFlyerUtils, private val screenEvent: AppsFlyerScreenView) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // The same event object is sent on every resume, so its parameters hold the values
        // captured when the observer was built, not values at resume time.
        appsFlyerUtils.trackScreenView(screenEvent)
    }

    /**
     * These callbacks only call the default DefaultLifecycleObserver versions, which do nothing.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

}
