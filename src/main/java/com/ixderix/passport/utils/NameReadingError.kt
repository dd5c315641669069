/*
 * Lists how a name reading can fail validation: it is blank, or the first or last part holds an
 * unavailable character, kept with its offending text.
 */
package com.ixderix.passport.utils

import androidx.annotation.StringRes
import com.ixderix.passport.R

sealed interface NameReadingError {

    object Blank : NameReadingError

    /**
     * These variants do not implement NameError.Message.
     */
    sealed interface UnavailableCharacter : NameReadingError {

        val resId: Int

        val invalidString: String

        data class First(
            @StringRes override val resId: Int = R.string.name_unavailable_character,
            override val invalidString: String,
        ) : UnavailableCharacter

        data class Last(
            @StringRes override val resId: Int = R.string.name_unavailable_character,
            override val invalidString: String,
        ) : UnavailableCharacter
    }
}
