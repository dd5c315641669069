/*
 * Holds a web view's URL and loading flag in Compose snapshot state, so composables that read them
 * recompose when startLoading or the isLoading setter flips the flag.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

class WebViewState(
    initialUrl: String
) {
    private val urlState = mutableStateOf(initialUrl)
    private val loading = mutableStateOf(false)

    /**
     * Read-only: the URL only changes by building a new instance.
     */
    val url: String
        get() = urlState.value

    var isLoading: Boolean
        get() = loading.value
        set(value) { loading.value = value }

    fun startLoading() { isLoading = true }

    companion object {

        // Only the URL is saved; a restored state starts out not loading.
        val saver: Saver<WebViewState, *> = Saver(
            save = { it.url },
            restore = { WebViewState(initialUrl = it) }
        )
    }
}
