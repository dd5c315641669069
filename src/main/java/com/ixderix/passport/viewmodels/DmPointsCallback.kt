/*
 * Passes the received RemoveCreditCardInfo list unchanged to the owner's saveDmPoints, as a plain
 * Kotlin function object.
 */
package com.ixderix.passport.viewmodels

import com.ixderix.passport.models.RemoveCreditCardInfo

internal class DmPointsCallback(private val owner: PassportCallbacks) : (List<RemoveCreditCardInfo>) -> Unit {
    override fun invoke(it: List<RemoveCreditCardInfo>) {
        owner.saveDmPoints(it)
    }
}
