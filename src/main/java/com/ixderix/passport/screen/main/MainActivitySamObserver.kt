/*
 * Adapts a Kotlin lambda into a LiveData Observer, forwarding each changed value, null included.
 */
package com.ixderix.passport.screen.main

import androidx.lifecycle.Observer

internal class MainActivitySamObserver<T>(
    private val function: (T?) -> Unit,
) : Observer<T?> {
    override fun onChanged(value: T?) {
        function(value)
    }
}
