package com.ixderix.passport.viewmodels

import kotlin.jvm.functions.Function0

/**
 * Marks the card removal step done by calling complete(1) on the owner.
 */
internal class RemoveCardDoneCallback(private val owner: PassportCallbacks) : Function0<Unit> {
    override fun invoke() {
        owner.complete(1)
    }
}
