/*
 * Holds one AppConfigCountryModel per language, filled by Gson from the JSON keys english,
 * japanese, chinese_traditional, chinese_simplified and korean. A field stays null when its key is
 * absent.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AppConfigResource : Serializable {
    @SerializedName("english")
    var english: AppConfigCountryModel? = null

    @SerializedName("japanese")
    var japanese: AppConfigCountryModel? = null

    @SerializedName("chinese_traditional")
    var chineseTraditional: AppConfigCountryModel? = null

    @SerializedName("chinese_simplified")
    var chineseSimplified: AppConfigCountryModel? = null

    @SerializedName("korean")
    var korean: AppConfigCountryModel? = null
}
