/*
 * Holds one notice mapped by Gson from JSON, plus two extra fields, read state and a date string.
 * Equality and hashing cover the same twelve fields. Because of that, notices that match in all
 * twelve collapse to one entry in sets and maps.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * お知らせ
 */
class NewsModel : Serializable {
    companion object {
        const val IS_NOT_LARGE_DISPLAY_FRAG = 0
        const val IS_LARGE_DISPLAY_FRAG = 1
    }

    @SerializedName("id") var newsId: String? = null
    @SerializedName("shop_id") var shopId: String? = null
    @SerializedName("shop_name") var shopName: String? = null
    @SerializedName("title") var title: String? = null
    @SerializedName("content") var content: String? = null
    @SerializedName("url") var url: String? = null
    @SerializedName("thumbnail_url") var thumbNailUrl: String? = null
    @SerializedName("category_id") var categoryId: Int? = 0
    @SerializedName("category_name") var categoryName: String? = null
    @SerializedName("is_pickup") var isPickup: Int? = 0
    @SerializedName("is_large_display") var isLargeDisplay: Int? = null
    @SerializedName("language") var language: String? = null
    @SerializedName("published_at") var publishedAt: String? = null
    @SerializedName("expired_at") var expiredAt: String? = null
    @SerializedName("shops") var shops: List<SimpleShopModel>? = null

                        var readed: Boolean = false
                        var dateString: String? = null

    /**
     * Fields left out of equality are shopName, categoryName, language, shops and dateString. Two
     * notices differing only in shopName are equal, but flipping readed makes them unequal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is NewsModel) {
            other.newsId == newsId
                    && other.shopId == shopId
                    && other.thumbNailUrl == thumbNailUrl
                    && other.title == title
                    && other.content == content
                    && other.url == url
                    && other.categoryId == categoryId
                    && other.isPickup == isPickup
                    && other.isLargeDisplay == isLargeDisplay
                    && other.publishedAt == publishedAt
                    && other.expiredAt == expiredAt
                    && other.readed == readed
        } else {
            false
        }

    }

    /**
     * Hashes a list of the same twelve fields equals compares, so equal notices give equal hashes;
     * null fields hash to zero.
     */
    override fun hashCode(): Int {
        return listOf(
            newsId, shopId, thumbNailUrl, title, content, url, categoryId,
            isPickup, isLargeDisplay, publishedAt, expiredAt, readed
        ).hashCode()
    }
}
