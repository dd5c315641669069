/*
 * Relays a card removal error's message, screen status and code unchanged to the owner's
 * resolveFailure.
 */
package com.ixderix.passport.viewmodels

internal class RemoveCardErrorCallback(private val owner: PassportCallbacks) : (String, Int, String) -> Unit {
    override fun invoke(message: String, screenStatus: Int, errorCode: String) {
        owner.resolveFailure(message, screenStatus, errorCode)
    }
}
