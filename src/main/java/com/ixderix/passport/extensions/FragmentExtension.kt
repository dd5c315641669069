package com.ixderix.passport.extensions

import androidx.fragment.app.Fragment

/**
 * Lazily reads the fragment argument stored under [key].
 */
inline fun <reified T> Fragment.lazyWithArgs(key: String): Lazy<T> = lazy {
    // Throws if the fragment has no arguments bundle when first read.
    @Suppress("DEPRECATION")
    arguments!!.get(key) as T
}

/**
 * Lazily reads the activity intent extra stored under [key]; null when the intent has none.
 */
inline fun <reified T> android.app.Activity.lazyWithExtras(key: String): Lazy<T> = lazy {
    @Suppress("DEPRECATION")
    intent.extras?.get(key) as T
}
