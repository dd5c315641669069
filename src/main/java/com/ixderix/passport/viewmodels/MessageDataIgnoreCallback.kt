/*
 * A three-argument function object matching onError's shape; invoke forwards to ignoreCallback,
 * which is empty.
 */
package com.ixderix.passport.viewmodels

internal object MessageDataIgnoreCallback: (String, Int, String) -> Unit {
    override fun invoke(tag: String, code: Int, errorCode: String) = ignoreCallback(tag, code, errorCode)

    fun ignoreCallback(tag: String, code: Int, errorCode: String) {}
}
