/*
 * An inclusive 400–599 range and two code lists; codesWithSix adds "6".
 */
package com.ixderix.passport.utils

object Constants {
    val errorCodeRange = IntRange(400, 599)

    val codesWithSix = listOf("50101", "50102","6")
    val codes = listOf("50101", "50102")
}
