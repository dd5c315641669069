/*
 * Serializable Gson model of a reminder: remaining months, title and description, each nullable
 * with a null default.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GaishoReminder(
    @SerializedName("remaining_month") val remainingMonth: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
): Serializable
