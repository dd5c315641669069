/*
 * Phone number validation results: a home or mobile length error, each carrying a message string
 * resource id, or Blank.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.R

sealed interface PhoneNumberError {
    interface Message
    data class HomePhoneNumberInvalidLength(val resId: Int = R.string.error_home_phone_number_invalid_length) :
        PhoneNumberError, Message

    data class MobilePhoneNumberInvalidLength(val resId: Int = R.string.error_mobile_phone_number_invalid_length):
        PhoneNumberError, Message

    object Blank : PhoneNumberError
}
