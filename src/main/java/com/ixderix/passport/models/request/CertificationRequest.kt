/*
 * Holds four request parameters; the map getter builds a new map on each access, keyed by their
 * snake_case parameter names.
 */
package com.ixderix.passport.models.request

data class CertificationRequest(
    val scope: String,
    val responseType: String,
    val clientId: String,
    val redirectUri: String
) {

    val map get() = mapOf(
        Pair("scope", scope),
        Pair("response_type", responseType),
        Pair("client_id", clientId),
        Pair("redirect_uri", redirectUri),
    )
}
