/*
 * Holds two fixed, read-only lists of error-code strings in their written order, with no
 * duplicates in either list.
 */
package com.ixderix.passport.apis

object ApiErrorCode {

    val errorCodes = listOf(
        "4510",
        "5901",
        "4141",
        "4142",
        "4143",
        "4144",
        "4145",
        "4146",
        "4147",
        "4148",
        "4149",
        "4150",
        "4151",
        "4501",
        "4304",
        "4502",
        "4506",
        "4503",
        "4504",
        "4505",
        "4512",
        "4513",
        "4701",
        "4801",
        "4901",
        "4302"
    )

    /**
     * Unlike the four-digit list above, these are long hyphenated codes.
     */
    val tagErrorCodes = listOf(
        "TK-API-003-401-0003",
        "TK-API-003-403-0001"
    )
}
