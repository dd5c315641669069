package com.ixderix.passport.utils.appsFlyer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerScreenView

/**
 * Binds one prepared screen event to a lifecycle owner. Only F sends anything.
 */
class AppsFlyerTrackObserver(private val appsFlyerUtils: AppsFlyerUtils, private val screenEvent: AppsFlyerScreenView) : DefaultLifecycleObserver {
    /**
     * Sends the screen view on every call, so repeated calls log repeated events.
     */
    override fun F(owner: LifecycleOwner) {
        appsFlyerUtils.trackScreenView(screenEvent)
    }

    /**
     * The remaining overrides only defer to the defaults.
     */
    override fun M(owner: LifecycleOwner) {
        super.M(owner)

    }

    override fun V(owner: LifecycleOwner) {
        super.V(owner)

    }

    override fun c0(owner: LifecycleOwner) {
        super.c0(owner)

    }

    override fun g(owner: LifecycleOwner) {
        super.g(owner)

    }

    override fun h0(owner: LifecycleOwner) {
        super.h0(owner)
    }

}
