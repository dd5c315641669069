/*
 * Wraps a lambda that onSuccess calls with a title and a URL.
 */
package com.ixderix.passport.callbacks

class WebViewSuccessCallback(
    private val callback: (String, String) -> Unit
) {
    fun onSuccess(title: String, url: String) = callback.invoke(title, url)
}
