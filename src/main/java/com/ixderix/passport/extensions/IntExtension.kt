package com.ixderix.passport.extensions

import java.text.DecimalFormat

fun Int.formatWithSeparators(): String = DecimalFormat("#,###").format(this)

/** A count or number as shown on screen, with thousands separators ("1,000"). */
fun Int.toDisplayText(): String = formatWithSeparators()

/** Same as [toDisplayText]; the binding classes call it for numbers bound from LiveData. */
fun Int.toDisplayString(): String = formatWithSeparators()

fun Int.toOrdinal(): String = "$this" + run {
    // A tens digit of 1 always takes "th", e.g. 12th but 22nd.
    if (this % 100 / 10 != 1) {
        when (this % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    } else "th"
}

/** The stage as shown ("1st", "2nd" ...), or null for no stage (0 or less). */
fun Int.toStageName(): String? = if (this > 0) toOrdinal() else null
