/*
 * Holds login credentials and a captcha answer, and exposes them as a string map keyed by request
 * parameter names.
 */
package com.ixderix.passport.models.request

data class LoginRequest(
    val orgId: String,
    val unifyId: String,
    val password: String,
    val checkCognito: String,
    val captchaAnswer: String
) {
    /**
     * Built anew on every read, not cached.
     */
    val map: Map<String, String>
        get() = mapOf(
                "ORG_ID" to orgId,
                "ID" to unifyId,
                "PWD" to password,
                "chkFlag" to checkCognito,
                "ANSWER" to captchaAnswer
        )
}
