package com.ixderix.passport.viewmodels

/**
 * A singleton no-op for three-argument result callbacks; all three arguments are discarded.
 */
internal object UpgradeCreditCardIgnoreResult : (String, Int, String) -> Unit {
    fun ignoreResult(type: String, retryPolicy: Int, msg: String) { }
    override fun invoke(p1: String, p2: Int, p3: String) = ignoreResult(p1, p2, p3)
}
