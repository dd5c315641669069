/*
 * Gson wrapper for a messages array of NewsModel entries; the list is null when the key is absent.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class SiteNewsListResponse {
    @SerializedName("messages")
    var messages: List<NewsModel>? = null
}
