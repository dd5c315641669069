package com.ixderix.passport.viewmodels

import kotlin.jvm.functions.Function0

internal class UpgradeCardDoneCallback(private val owner: PassportCallbacks) : Function0<Unit> {
    override fun invoke() {
        // Loading is cleared before proceed(); this callback does not call complete(1).
        owner.viewModel.loadingState.value = false
        owner.proceed()
    }
}
