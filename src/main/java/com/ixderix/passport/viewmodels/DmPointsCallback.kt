package com.ixderix.passport.viewmodels

import com.ixderix.passport.models.RemoveCreditCardInfo
import kotlin.jvm.functions.Function1

/**
 * Hands the received card list straight to saveDmPoints on the owner.
 */
internal class DmPointsCallback(private val owner: PassportCallbacks) : Function1<List<RemoveCreditCardInfo>, Unit> {
    override fun invoke(it: List<RemoveCreditCardInfo>) {
        owner.saveDmPoints(it)
    }
}
