/*
 * Lets a lifecycle owner observe a flow, passing each emitted value to a callback only while the
 * owner is active.
 */
package com.ixderix.passport.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectIn(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    observer: (T) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        // Collection is cancelled when the owner drops below lifecycleState (default STARTED) and
        // restarts with a fresh collect when the owner reaches it again.
        lifecycleOwner.repeatOnLifecycle(lifecycleState) {
            collect {
                observer(it)
            }
        }
    }
}
