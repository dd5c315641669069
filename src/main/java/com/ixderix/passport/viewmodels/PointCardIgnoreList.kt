/*
 * A function object taking a RemoveCreditCardInfo list; invoke forwards it to ignoreList, which
 * does nothing.
 */
package com.ixderix.passport.viewmodels

import com.ixderix.passport.models.RemoveCreditCardInfo

internal object PointCardIgnoreList : (List<RemoveCreditCardInfo>) -> Unit {
    fun ignoreList(cards: List<RemoveCreditCardInfo>) {}
    override fun invoke(cards: List<RemoveCreditCardInfo>) = ignoreList(cards)
}
