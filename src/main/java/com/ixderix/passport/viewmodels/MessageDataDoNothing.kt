/*
 * A no-argument function object whose invoke calls an empty method.
 */
package com.ixderix.passport.viewmodels

internal object MessageDataDoNothing : () -> Unit {
    fun doNothing() {}

    override fun invoke() = doNothing()
}
