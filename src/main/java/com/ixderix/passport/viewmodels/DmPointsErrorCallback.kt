/*
 * Relays a points error's message, screen status and error code to the owner's resolveFailure in
 * the same order.
 */
package com.ixderix.passport.viewmodels

internal class DmPointsErrorCallback(private val owner: PassportCallbacks) : (String, Int, String) -> Unit {
    override fun invoke(message: String, screenStatus: Int, errorCode: String) {
        owner.resolveFailure(message, screenStatus, errorCode)
    }
}
