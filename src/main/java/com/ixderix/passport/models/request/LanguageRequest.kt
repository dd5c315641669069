/*
 * Request body that pairs a customer id with a language string; Gson writes them under the keys
 * customer_id and language.
 */
package com.ixderix.passport.models.request

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class LanguageRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("language")
    val language: String,
)
