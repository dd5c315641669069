/*
 * Carries a customer's old and new passwords, which Gson serializes under snake_case keys.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class PasswordChangeRequest(
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("new_password") val newPassword: String,
    @SerializedName("old_password") val oldPassword: String
)
