/*
 * A singleton no-argument function whose invocation does nothing, for any parameter typed () ->
 * Unit.
 */
package com.ixderix.passport.viewmodels

internal object UpgradeCreditCardDoNothing : () -> Unit {
    fun doNothing() { }
    override fun invoke() = doNothing()
}
