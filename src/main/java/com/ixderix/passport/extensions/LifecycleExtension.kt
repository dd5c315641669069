package com.ixderix.passport.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * Logs the lifecycle callback that is running (the caller's method name) with the owner's current
 * state, under the "Lifecycle" tag.
 */
fun logLifecycle(owner: LifecycleOwner) {
    val method = Throwable().stackTrace.getOrNull(1)?.methodName ?: "?"
    Timber.tag("Lifecycle").d("${owner.javaClass.simpleName}.$method - ${owner.lifecycle.currentState}")
}

/** [logLifecycle] for this fragment. */
fun Fragment.logLifecycle() {
    val method = Throwable().stackTrace.getOrNull(1)?.methodName ?: "?"
    Timber.tag("Lifecycle").d("${javaClass.simpleName}.$method - ${lifecycle.currentState}")
}
