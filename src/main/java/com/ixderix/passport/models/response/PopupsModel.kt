/*
 * Gson-mapped popup message with shop, category, content and date fields. Its helpers check the
 * URL, choose a display label and copy the popup into a MessageModel. PopupsResponse holds a list
 * of these popups.
 */
package com.ixderix.passport.models.response

import com.ixderix.passport.extensions.isWhiteListed
import com.ixderix.passport.models.MessageModel
import com.google.gson.annotations.SerializedName

class PopupsModel {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("shop_id")
    var shopId: String? = null

    @SerializedName("shop_name")
    var shopName: String? = null

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null

    @SerializedName("language")
    var language: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("category_id")
    var categoryId: Int? = null

    @SerializedName("category_name")
    var categoryName: String? = null

    @SerializedName("category_color")
    var categoryColor: String? = null

    /**
     * This field has no SerializedName key. It starts as false, and toMessageModel does not copy
     * it.
     */
    var readed: Boolean = false

    @SerializedName("published_at")
    var publishedAt: String? = null

    @SerializedName("expired_at")
    var expiredAt: String? = null

    fun checkUrlWhiteList(): Boolean {
        // A null URL counts as allowed; for any other URL, the result of isWhiteListed is
        // returned.
        return url?.isWhiteListed() ?: true
    }

    /**
     * Returns shopName when shopId is set and is not "0000"; a null shopId or "0000" falls back to
     * categoryName.
     */
    fun getCategoryLabel() = if (shopId != null && shopId != "0000") shopName else categoryName

    fun toMessageModel(): MessageModel {
        val messageModel = MessageModel()
        messageModel.id = this.id
        messageModel.language = this.language
        messageModel.shopId = this.shopId
        messageModel.shopName = this.shopName
        messageModel.thumbNailUrl = this.thumbnailUrl
        // Every converted popup gets type "2"; each other assigned field is copied over unchanged.
        messageModel.type ="2"
        messageModel.title = this.title
        messageModel.content = this.content
        messageModel.url = this.url
        messageModel.categoryId = this.categoryId
        messageModel.categoryName = this.categoryName
        messageModel.categoryColor = this.categoryColor
        messageModel.publishedAt = this.publishedAt
        messageModel.expiredAt = this.expiredAt

        return messageModel
    }
}
