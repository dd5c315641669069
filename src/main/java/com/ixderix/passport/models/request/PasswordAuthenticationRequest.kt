/*
 * Bundles a password authentication payload for Gson, mapping each property to a snake_case key;
 * even flag-like values such as authenticated and message_auth are typed as strings.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class PasswordAuthenticationRequest(
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("auth_type") val authType: String,
    @SerializedName("site_id") val siteId: String,
    @SerializedName("message_auth") val messageAuth: String,
    @SerializedName("authenticated") val authenticated: String,
    @SerializedName("password") val password: String,
    @SerializedName("org_id") val orgId: String
)
