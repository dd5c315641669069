/*
 * Gson-mapped app settings, where the images_base_url key fills staticBaseUrl and defaults leave
 * absent keys as zero or null.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppInfo (
    @SerializedName("service_status")
    var serviceStatus: Int = 0,

    @SerializedName("android_version")
    var androidVersion: String? = null,

    @SerializedName("api_base_url")
    var apiBaseUrl: String? = null,

    @SerializedName("images_base_url")
    var staticBaseUrl: String? = null,
): Serializable
