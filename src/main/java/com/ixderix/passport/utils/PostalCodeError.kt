/*
 * Postal code validation results: a length error exposing its message resource id through Message,
 * or Blank.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.R

sealed interface PostalCodeError {
    interface Message : PostalCodeError { val resId: Int }
    data class PostalCodeInvalidLength(override val resId: Int = R.string.error_postal_code_invalid_length) :
        PostalCodeError, Message

    object Blank : PostalCodeError
}
