/*
 * A singleton function taking a tag, a code and an error code string, which ignores all three when
 * invoked.
 */
package com.ixderix.passport.viewmodels

internal object UpgradeCreditCardIgnoreResult : (String, Int, String) -> Unit {
    fun ignoreResult(tag: String, code: Int, errorCode: String) { }
    override fun invoke(tag: String, code: Int, errorCode: String) = ignoreResult(tag, code, errorCode)
}
