/*
 * Relays a notice error's message, screen status and error code unchanged to the owner's
 * resolveFailure.
 */
package com.ixderix.passport.viewmodels

internal class NoticeErrorCallback(private val owner: PassportCallbacks) : (String, Int, String) -> Unit {
    override fun invoke(message: String, screenStatus: Int, errorCode: String) {
        owner.resolveFailure(message, screenStatus, errorCode)
    }
}
