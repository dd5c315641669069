/*
 * Carries the device ID, which Gson serializes under the key device_id.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class LogoutRequest(
    @SerializedName("device_id") val deviceId: String
)
