/*
 * Marks its step finished by calling the owner's complete with 1.
 */
package com.ixderix.passport.viewmodels

internal class NoticeDoneCallback(private val owner: PassportCallbacks) : () -> Unit {
    override fun invoke() {
        owner.complete(1)
    }
}
