/*
 * Ends the card removal step by calling the owner's complete with 1.
 */
package com.ixderix.passport.viewmodels

internal class RemoveCardDoneCallback(private val owner: PassportCallbacks) : () -> Unit {
    override fun invoke() {
        owner.complete(1)
    }
}
