package com.ixderix.passport.viewmodels

import com.ixderix.passport.models.RemoveCreditCardInfo

/**
 * Accepts a removal list and discards it without effect.
 */
internal object PointCardIgnoreList : (List<RemoveCreditCardInfo>) -> Unit {
    fun ignoreList(it: List<RemoveCreditCardInfo>) {}
    override fun invoke(p1: List<RemoveCreditCardInfo>) = ignoreList(p1)
}
