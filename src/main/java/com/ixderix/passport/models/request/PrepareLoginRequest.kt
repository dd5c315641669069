/*
 * Holds four login-preparation values and exposes them as a map keyed by upper-case parameter
 * names.
 */
package com.ixderix.passport.models.request

/**
 * Each read of map builds a new map from these four non-null strings.
 */
data class PrepareLoginRequest(
    val authType: String,
    val siteId: String,
    val messageAuth: String,
    val authenticated: String
) {
    /** 各値をパラメータ名をキーとしたマップに変換したもの */
    val map: Map<String, String>
        get() = mapOf(
            "AUTH_TYPE" to authType,
            "SITE_ID" to siteId,
            "MESSAGE_AUTH" to messageAuth,
            "AUTHENTICATED" to authenticated
        )
}
