/*
 * Gson-mapped popup message that can be converted into a NewsModel or a SystemInfoModel by copying
 * fields across. The type field decides whether it is system information. The category label
 * relies on that check to pick a string resource. The label and the URL check are both marked
 * deprecated.
 */
package com.ixderix.passport.models.response

import android.content.Context

import com.ixderix.passport.R
import com.ixderix.passport.extensions.isUrlWhiteListed
import com.ixderix.passport.utils.DateUtils
import com.google.gson.annotations.SerializedName

class PopupModel : java.io.Serializable {

    @SerializedName("shop_id")
    var shopId: String? = null

    @SerializedName("shop_name")
    var shopName: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("language")
    var language: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("category_id")
    var categoryId: Int? = null

    @SerializedName("category_name")
    var categoryName: String? = null

    @SerializedName("published_at")
    var publishedAt: String? = null

    @SerializedName("expired_at")
    var expiredAt: String? = null

    /**
     * Starts false, and neither converter copies it.
     */
    var readed = false

    @Deprecated("")
    fun getCategoryLabel(context: Context): String? {
        if (isSystemInfo()) return context.resources.getString(R.string.typography_system_information)
        // A null shopId or the value "0000" gives categoryName, and any other shopId gives
        // shopName.
        return if (shopId == null || shopId == "0000") categoryName
        else shopName
    }

    fun isSystemInfo(): Boolean {
        return this.type == "system"
    }

    @Deprecated("")
    fun checkUrlWhiteList(): Boolean {
        val url = this.url
        // A missing url counts as passing the check.
        if (url==null)return true
        return url.isUrlWhiteListed()
    }

    /**
     * The type and readed fields are not copied.
     */
    fun toNewsModel(): NewsModel {
        val model = NewsModel()
        model.newsId = id
        model.language = language
        model.shopId = shopId
        model.shopName = shopName
        model.thumbNailUrl = thumbnailUrl
        model.title = title
        model.content = content
        model.url = url
        model.categoryId = categoryId
        model.categoryName = categoryName
        model.publishedAt = publishedAt
        model.expiredAt = expiredAt
        return model
    }

    fun toSystemInfoModel(): SystemInfoModel {
        val model = SystemInfoModel()
        model.newsId = id
        model.language = language
        model.thumbNailUrl = thumbnailUrl
        model.title = title
        model.content = content
        model.url = url
        model.publishedAt = publishedAt
        model.expiredAt = expiredAt
        // publishedAt must be non-null here, or the !! throws a NullPointerException before the
        // model is returned. The shop and category fields are not copied.
        model.dateString = DateUtils.formatIsoDateTime(model.publishedAt!!)
        return model
    }
}
