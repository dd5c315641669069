/*
 * A function object of type (String, Int, String) -> Unit; invoke forwards all arguments to the
 * empty ignoreFailure.
 */
package com.ixderix.passport.viewmodels

internal object RemoveCardsIgnoreFailure: (String, Int, String) -> Unit {
    fun ignoreFailure(tag: String, code: Int, errorCode: String){}

    override fun invoke(tag: String, code: Int, errorCode: String) {
        ignoreFailure(tag, code, errorCode)
    }
}
