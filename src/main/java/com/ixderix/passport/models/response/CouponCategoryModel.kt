/*
 * Coupon category that Gson fills from an ID and a name, plus a categoryType that defaults to
 * NORMAL for server data. The companion builds the two client-side pseudo-categories, all coupons
 * and favorite coupons. Each gets a localized name and its own negative ID.
 */
package com.ixderix.passport.models.response

import android.content.Context
import com.ixderix.passport.R
import com.ixderix.passport.models.CouponCategoryType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CouponCategoryModel : Serializable {
    @SerializedName("coupon_category_id")
    var categoryId: Int? = null
    @SerializedName("name")
    var categoryName: String? = null
    // 独自判別用の属性
    var categoryType: CouponCategoryType = CouponCategoryType.NORMAL

    companion object {
        // 「全てのクーポン」カテゴリ
        fun createCategoryTypeAll(context: Context): CouponCategoryModel {
            val model = CouponCategoryModel()
            // The sentinel -1 marks the all-coupons entry and keeps it apart from the favorites
            // entry's -2.
            model.categoryId = -1
            model.categoryName = context.getString(R.string.coupon_category_all)
            model.categoryType = CouponCategoryType.ALL_COUPONS
            return model
        }

        // 「お気に入りのクーポン」カテゴリ
        fun createCategoryTypeFavorite(context: Context): CouponCategoryModel {
            val model = CouponCategoryModel()
            // The sentinel -2 keeps the favorites entry distinct from the all-coupons -1.
            model.categoryId = -2
            model.categoryName = context.getString(R.string.coupon_category_favorite)
            model.categoryType = CouponCategoryType.FAVORITE_COUPONS
            return model
        }
    }
}
