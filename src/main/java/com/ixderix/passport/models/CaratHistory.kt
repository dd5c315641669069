/*
 * One carat history entry whose count is exposed only as a separator-formatted string.
 */
package com.ixderix.passport.models

import com.ixderix.passport.extensions.formatWithSeparators

data class CaratHistory(
    val earnedDate: String,
    val action: String,
    private val caratNumber: Int
) {
    val carat: String = caratNumber.formatWithSeparators()
}
