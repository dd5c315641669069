/*
 * Adds a lifecycle observer while this composable stays in composition and calls onResume on every
 * ON_RESUME event the owner sends.
 */
package com.ixderix.passport.ui.utility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Calls onResume each time the screen's lifecycle owner is resumed. */
@Composable
fun OnResumeEvent(onResume: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnResume by rememberUpdatedState(onResume)
    // Keyed on the owner, so a new owner first removes the old observer in onDispose. The observer
    // calls currentOnResume, so the latest lambda runs without re-registering.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) currentOnResume()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
