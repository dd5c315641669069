/*
 * Collects a flow from a composable only while the lifecycle is at or above minActiveState.
 * Collection stops when the lifecycle drops below that state and starts again, from a new collect,
 * when it comes back.
 */
package com.ixderix.passport.ui.utility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/** Collects the flow (one-shot side effects) while the screen is at least STARTED. */
@Composable
fun <T> Flow<T>.collectWithLifecycle(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets a lambda from a later recomposition take effect without restarting
    // the effect, which restarts only when the flow or the lifecycle owner changes.
    val currentAction by rememberUpdatedState(action)
    LaunchedEffect(this, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(minActiveState) {
            this@collectWithLifecycle.collect { currentAction(it) }
        }
    }
}
