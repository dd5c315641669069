/*
 * Clears the loading flag before relaying the upgrade error's message, screen status and code to
 * resolveFailure.
 */
package com.ixderix.passport.viewmodels

internal class UpgradeCardErrorCallback(private val owner: PassportCallbacks) : (String, Int, String) -> Unit {
    override fun invoke(message: String, screenStatus: Int, errorCode: String) {
        owner.viewModel.loadingState.value = false
        owner.resolveFailure(message, screenStatus, errorCode)
    }
}
