/*
 * Immutable Gson data class holding a rups integer and a processed_at string.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

data class DailyCaratResponse(
    @SerializedName("rups")
    val rups: Int,
    @SerializedName("processed_at")
    val processedAt: String
)
