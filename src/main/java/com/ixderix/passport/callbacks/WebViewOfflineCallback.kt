/*
 * Wraps a lambda with no arguments, which runs each time onOffline is called.
 */
package com.ixderix.passport.callbacks

class WebViewOfflineCallback(private val errorBlock: () -> Unit) {
    fun onOffline() = errorBlock.invoke()
}
