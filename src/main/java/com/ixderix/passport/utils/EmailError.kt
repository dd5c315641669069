/*
 * Lists the ways an email entry can fail validation as a closed set, so callers can branch over
 * every case with when. Every case except Blank implements Message and gives its resId a default
 * string resource. The two character cases also carry the offending text through
 * MessageWithInvalidString, for messages that show it.
 */
package com.ixderix.passport.utils

import androidx.annotation.StringRes
import com.ixderix.passport.R

sealed class EmailError {

    interface Message {
        @get:StringRes
        val resId: Int
    }

    interface MessageWithInvalidString : Message {
        @get:StringRes
        override val resId: Int
        val invalidString: String
    }

    /**
     * Blank carries no resource id, so code that reads messages through Message must handle it on
     * its own.
     */
    object Blank : EmailError()

    data class NonAtMark(
        @StringRes override val resId: Int = R.string.errors_target_string_registration_sign_in_transfer_email_field
    ) : EmailError(), Message

    data class NonPeriodAfterAtMark(
        @StringRes override val resId: Int = R.string.errors_target_string_registration_sign_in_transfer_email_field_subsequent_atmark
    ) : EmailError(), Message

    data class WrongAtSignAndDotPlace(
        @StringRes override val resId: Int = R.string.errors_target_string_registration_sign_in_transfer_email_field_incorrect_atmark_period
    ) : EmailError(), Message

    data class UnavailableCharacter(
        @StringRes override val resId: Int = R.string.errors_format_registration_sign_in_losswire_section_using_improper_character,
        override val invalidString: String
    ) : EmailError(), MessageWithInvalidString

    data class UnavailableFullWidthCharacter(
        @StringRes override val resId: Int = R.string.errors_format_registration_sign_in_losswire_section_using_double_byte_character,
        override val invalidString: String
    ) : EmailError(), MessageWithInvalidString

}
