package com.ixderix.passport.utils

import android.content.Context

/**
 * Reads the locale from the context's current resources configuration.
 */
object ConfigUtils {

    @Suppress("DEPRECATION")
    @Deprecated(message = "Use {@link #getLocales()}")
    fun getLocale(context: Context) = context.resources.configuration.locale
}
