/*
 * Clears the loading flag, then lets the owner proceed after a card upgrade.
 */
package com.ixderix.passport.viewmodels

internal class UpgradeCardDoneCallback(private val owner: PassportCallbacks) : () -> Unit {
    override fun invoke() {
        owner.viewModel.loadingState.value = false
        owner.proceed()
    }
}
