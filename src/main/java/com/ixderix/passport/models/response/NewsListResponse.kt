/*
 * Serializable container for a news listing, holding the mapped message and category lists; either
 * may be null.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * お知らせ一覧
 */
class NewsListResponse : Serializable {
    @SerializedName("messages") var messages: List<NewsModel>? = null
    @SerializedName("categories") var categories: List<NewsCategoryModel>? = null
}
