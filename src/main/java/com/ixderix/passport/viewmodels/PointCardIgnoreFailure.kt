/*
 * A function object of type (String, Int, String) -> Unit whose invoke calls the empty
 * ignoreFailure.
 */
package com.ixderix.passport.viewmodels

internal object PointCardIgnoreFailure: (String, Int, String) -> Unit{
    fun ignoreFailure(tag: String, code: Int, errorCode: String) {}

    override fun invoke(tag: String, code: Int, errorCode: String) {
        ignoreFailure(tag, code, errorCode)
    }
}
