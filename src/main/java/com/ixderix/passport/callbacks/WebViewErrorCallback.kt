/*
 * Wraps a lambda that gets an error code, a nullable description and the failing URL. onError
 * passes them on unchanged.
 */
package com.ixderix.passport.callbacks

class WebViewErrorCallback(
    private val errorBlock: (Int, String?, String) -> Unit
) {
    fun onError(errorCode: Int, description: String?, failingUrl: String) =
        errorBlock.invoke(errorCode, description, failingUrl)
}
