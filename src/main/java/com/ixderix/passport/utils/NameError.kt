/*
 * Describes how a first or last name can fail validation as a sealed hierarchy, so a when over
 * NameError can be exhaustive. Every First and Last variant also implements Message and carries a
 * string resource id, while Blank carries none.
 */
package com.ixderix.passport.utils

import androidx.annotation.StringRes
import com.ixderix.passport.R

sealed interface NameError {

    object Blank : NameError

    /**
     * Marker for errors that have a message to show; Blank is the only NameError outside it.
     */
    sealed interface Message : NameError

    sealed interface UnparseableShiftJIS : NameError {

        @get:StringRes
        val resId: Int

        data object First : UnparseableShiftJIS, Message {

            override val resId: Int = R.string.name_unparseable_shift_jis_first
        }

        data object Last : UnparseableShiftJIS, Message {

            override val resId: Int = R.string.name_unparseable_shift_jis_last
        }
    }

    sealed interface UnavailableCharacter : NameError {

        val resId: Int

        val invalidString: String

        data class First(
            @StringRes override val resId: Int = R.string.name_unavailable_character,
            override val invalidString: String,
        ) : UnavailableCharacter, Message

        data class Last(
            @StringRes override val resId: Int = R.string.name_unavailable_character,
            override val invalidString: String,
        ) : UnavailableCharacter, Message
    }

    /**
     * This interface declares no resId, so callers must match First or Last to read it.
     */
    sealed interface NotHalfAlphanumeric : NameError {

        data class First(
            @StringRes val resId: Int = R.string.name_not_half_alphanumeric_first,
        ) : NotHalfAlphanumeric, Message

        data class Last(
            @StringRes val resId: Int = R.string.name_not_half_alphanumeric_last,
        ) : NotHalfAlphanumeric, Message
    }
}
