/*
 * Carries a recommended news item read from JSON keys and converts it into a NewsModel under a
 * caller-given category. The conversion copies the shared fields, sets the publish time to the
 * current time and appends the click parameter to the item URL as a query parameter.
 */
package com.ixderix.passport.models.response

import com.ixderix.passport.extensions.appendQueryParam
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * おすすめニュースのモデル
 */
class RecommendNewsModel : Serializable {
    @SerializedName(value = "item_id")
    var newsId: String? = null

    @SerializedName(value = "column_455_9397")
    var shopName: String? = null

    @SerializedName(value = "column_455_9405")
    var title: String? = null

    @SerializedName(value = "column_455_9406")
    var thumbNailUrl: String? = null

    @SerializedName(value = "column_455_9404")
    private val url: String? = null

    @SerializedName(value = "click_param")
    val clickParam: String? = null

    /**
     * Splits clickParam on "=", so "ref=top" gives key "ref" and value "top"; a null clickParam
     * gives two empty strings, and a value without "=" gives one element that serves as both key
     * and value.
     */
    private val clickParamKeyValue: List<String>
        get() {
            return clickParam?.split("=") ?: listOf("", "")
        }

    fun toNewsModel(categoryName: String?): NewsModel {
        val newsModel = NewsModel()
        newsModel.categoryName = categoryName
        newsModel.newsId = newsId
        newsModel.shopName = shopName
        newsModel.thumbNailUrl = thumbNailUrl
        newsModel.title = title
        // The publish time is the moment of conversion, formatted as yyyy/MM/dd HH:mm with the
        // Japanese locale, not a time taken from the response.
        newsModel.publishedAt = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN).format(Date())
        // A null url becomes an empty string rather than null.
        newsModel.url = url?.appendQueryParam(clickParamKeyValue.first(), clickParamKeyValue.last()) ?: ""
        return newsModel
    }
}
