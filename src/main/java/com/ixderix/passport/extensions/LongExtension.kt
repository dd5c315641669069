/*
 * Formats a Long in groups of three, e.g. 1234567 gives "1,234,567" under a comma-grouping default
 * locale.
 */
package com.ixderix.passport.extensions

import java.text.DecimalFormat

fun Long.formatWithSeparators(): String = DecimalFormat("#,###").format(this)
