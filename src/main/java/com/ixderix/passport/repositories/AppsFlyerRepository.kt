/*
 * Holds the latest AppsFlyer deep link in a state flow that starts at null; clearDeepLink resets
 * it to null.
 */
package com.ixderix.passport.repositories

import com.appsflyer.deeplink.DeepLink

import kotlinx.coroutines.flow.MutableStateFlow

class AppsFlyerRepository {
    val deepLinkFlow: MutableStateFlow<DeepLink?> = MutableStateFlow(null)

    fun clearDeepLink() {
        deepLinkFlow.value = null
    }
}
