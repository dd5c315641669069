/*
 * Holds one message that Gson fills from the JSON keys named in the annotations, plus dateString
 * and readed, which are set locally. The two label methods pick what to show for the message. When
 * shopId equals "0000", they use the category name and color. Otherwise they use the shop name and
 * a fixed resource color.
 */
package com.ixderix.passport.models

import android.content.Context
import android.graphics.Color

import androidx.core.content.res.ResourcesCompat

import com.ixderix.passport.R
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MessageModel : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("shop_id")
    var shopId: String? = null

    @SerializedName("category_id")
    var categoryId: Int? = 0

    @SerializedName("type")
    var type: String? = null

    @SerializedName("language")
    var language: String? = null

    @SerializedName("published_at")
    var publishedAt: String? = null

    @SerializedName("expired_at")
    var expiredAt: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("shop_name")
    var shopName: String? = null

    @SerializedName("category_name")
    var categoryName: String? = null

    @SerializedName("category_color")
    var categoryColor: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("thumbnail_url")
    var thumbNailUrl: String? = null

    var dateString: String? = null

    var readed : Boolean? = false

    override fun toString(): String {
        return "isNew = " + readed
    }

    fun getNoticeLabelColor(context: Context): Int {
        // Only a "0000" shop with a non-null categoryColor uses that color. Color.parseColor
        // throws IllegalArgumentException for an unrecognized string such as "blue-ish".
        if (shopId == "0000") {
            categoryColor?.let {
                return Color.parseColor(it)
            }
        }

        // Reached for any other shop, or when categoryColor is null.
        return ResourcesCompat.getColor(context.resources, R.color.colorMediumJungleGreen, null)
    }

    fun getNoticeLabelName(): String? {
        // The result is null when the chosen field is null.
        if (shopId == "0000") {
            return categoryName
        }
        return shopName
    }
}
