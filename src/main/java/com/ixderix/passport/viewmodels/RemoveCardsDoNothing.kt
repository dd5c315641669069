/*
 * A no-argument function object whose invoke calls the empty doNothing.
 */
package com.ixderix.passport.viewmodels

internal object RemoveCardsDoNothing: () -> Unit {
    fun doNothing() {}
    override fun invoke() = doNothing()
}
