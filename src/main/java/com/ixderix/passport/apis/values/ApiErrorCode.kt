/*
 * Holds two fixed lists of error code strings: four-digit codes and token error codes.
 */
package com.ixderix.passport.apis.values

object ApiErrorCode {
    /**
     * Lookups such as hasErrorCode compare whole strings, so the order of entries has no effect,
     * and "4141" does not match "41410".
     */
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
        "4302",
        "4716",
    )
    val tokenErrorCodes = listOf(
        "TK-API-003-401-0003",
        "TK-API-003-403-0001",
    )
}
