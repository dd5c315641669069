/*
 * Optional payload holder: None carries nothing, Some wraps one value covariantly.
 */
package com.ixderix.passport.models

sealed class Event<out T> {
    object None : Event<Nothing>()

    data class Some<out T>(val data: T) : Event<T>()
}
