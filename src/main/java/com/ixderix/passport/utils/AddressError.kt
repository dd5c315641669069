/*
 * Describes address validation failures as a sealed hierarchy, so callers can match on them
 * exhaustively by field: town, city, address or full. Blank cases carry no data. The four nested
 * character-error classes each hold a string resource id, which defaults to one shared message,
 * plus the rejected text.
 */
package com.ixderix.passport.utils

import androidx.annotation.StringRes
import com.ixderix.passport.R

sealed interface AddressError {
    sealed interface Message: AddressError {
        val resId: Int
    }

    /**
     * Blank does not extend Message, so these cases have no resource id to show.
     */
    sealed interface Blank: AddressError {
        object Address: Blank
        object Town: Blank
        object City: Blank
        object Full: Blank
    }

    sealed interface UnavailableCharacter: AddressError {
        data class Town(
            @StringRes override val resId: Int = R.string.cannot_available_address_character_error_message,
            override val invalidString: String,
        ): MessageWithInvalidString

        data class City(
            @StringRes override val resId: Int = R.string.cannot_available_address_character_error_message,
            override val invalidString: String,
        ): MessageWithInvalidString

        data class Address(
            @StringRes override val resId: Int = R.string.cannot_available_address_character_error_message,
            override val invalidString: String,
        ): MessageWithInvalidString

        data class Full(
            @StringRes override val resId: Int = R.string.cannot_available_address_character_error_message,
            override val invalidString: String,
        ): MessageWithInvalidString
    }

    /**
     * Adds the rejected text to Message, and it is the type each nested character-error class
     * implements.
     */
    sealed interface MessageWithInvalidString: Message {
        val invalidString: String
    }
}
