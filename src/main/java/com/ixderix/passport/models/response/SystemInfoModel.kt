/*
 * Serializable Gson model of one system information message, holding its text, dates, language,
 * links and title.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SystemInfoModel : Serializable {
    @SerializedName("content")
    var content: String? = null

    @SerializedName("expired_at")
    var expiredAt: String? = null

    @SerializedName("language")
    var language: String? = null

    @SerializedName("id")
    var newsId: String? = null

    @SerializedName("published_at")
    var publishedAt: String? = null

    @SerializedName("thumbnail_url")
    var thumbNailUrl: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("url")
    var url: String? = null

    /**
     * readed and dateString have no SerializedName, so Gson matches them by their own field names.
     * When those names are missing from the JSON, the fields keep their initial false and null.
     */
    var readed: Boolean? = false

    var dateString: String? = null
}
