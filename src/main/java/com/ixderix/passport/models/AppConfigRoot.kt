/*
 * Top-level object Gson fills from the "app_info" and "app_config" JSON keys; a missing key leaves
 * its property null.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppConfigRoot(

    @SerializedName("app_info")
    var appInfo: AppInfo? = null,

    @SerializedName("app_config")
    var appConfig: AppConfig? = null
) : Serializable
