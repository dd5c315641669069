/*
 * Holds one coupon as Gson fills it from the JSON keys in each SerializedName, and is Serializable
 * so it can be handed between components. The remaining count is distributionNumber minus
 * usedNumber, with nulls read as 0. isUsable joins three checks: that count is above zero, the
 * current time falls inside validFrom..validTo with validTo stretched to the end of its day, and
 * isCurrentlyUsable is set. A payment coupon is known only by its barcode length. The text helpers
 * build strings from resources through a Context.
 */
package com.ixderix.passport.models.response

import android.content.Context
import com.ixderix.passport.R
import com.ixderix.passport.extensions.isBetween
import com.ixderix.passport.extensions.parseDateCalendar
import com.ixderix.passport.extensions.reformatDateWithLocale
import com.ixderix.passport.extensions.setEndOfDay
import com.ixderix.passport.models.CouponType
import com.ixderix.passport.models.IconEnableType
import com.ixderix.passport.models.SkeletonCouponType
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import java.util.Locale

class CouponModel : Serializable {
    companion object {
        /**
         * Barcode length that marks a payment coupon; isForPaymentCoupon compares against it.
         */
        const val PAYMENT_BARCODE_LENGTH = 39
    }

    /**
     * クーポンID
     */
    @SerializedName("coupon_id")
    var couponId: String? = null
    /**
     * タイトル
     */
    @SerializedName("title")
    var couponName: String? = null
    /**
     * タイプ
     */
    @SerializedName("type")
    var couponType: String? = null
    /**
     * 取得日
     */
    @SerializedName("acquired_at")
    var acquiredAt: String? = null
    /**
     * バーコード文字列(全店決済の場合は、39桁)
     */
    @SerializedName("barcode")
    var barcode: String? = null
    /**
     * Int flag from JSON; no method in this class reads it.
     */
    @SerializedName("needs_passcode")
    var needPassCode: Int? = null
    /**
     * 利用可能枚数
     */
    @SerializedName("distribution_number")
    var distributionNumber: Int? = null
    /**
     * 使用枚数
     */
    @SerializedName("used_number")
    var usedNumber: Int? = null
    /**
     * 有効期間
     */
    @SerializedName("valid_period")
    var validPeriod: Int? = null
    /**
     * 有効開始日
     */
    @SerializedName("valid_from")
    var validFrom: String? = null
    /**
     * 有効終了日
     */
    @SerializedName("valid_to")
    var validTo: String? = null
    /**
     * 有効期限メッセージ
     */
    @SerializedName("expiration_message")
    var expirationMessage: String? = null
    /**
     * 新クーポンか
     */
    @SerializedName("is_new")
    var isNew: Int? = null
    /**
     * 画像URL
     */
    @SerializedName("image_url")
    var imageUrl: String? = null
    /**
     * カテゴリ
     */
    @SerializedName("categories")
    var categories: List<CouponCategoryModel>? = null
    /**
     * 利用可能か
     */
    var isCurrentlyUsable: Boolean = true
    /**
     * お気に入りか
     */
    var isFavorite: Boolean = false
    /**
     * Has no SerializedName, so Gson can match it only by its field name; otherwise it keeps
     * NORMAL, and no method here reads it.
     */
    var skeletonCouponType: SkeletonCouponType = SkeletonCouponType.NORMAL
    /**
     * ランクアップクーポンの取得条件
     */
    @SerializedName("rankup_motivation_coupon_requirement")
    var rankUpCouponRequirement: RankUpSkeletonCouponRequirementModel? = null
    /**
     * ${PAYMENT_BARCODE_LENGTH}桁のバーコードである場合、全店決済クーポンとする
     */
    fun isForPaymentCoupon(): Boolean {
        // A null barcode counts as length 0, so it is never a payment coupon; 39 characters gives
        // true, 38 gives false.
        return (barcode?.length ?: 0) == PAYMENT_BARCODE_LENGTH
    }
    /**
     * 有効期限取得（有効期間 or (/有効開始 ～ 有効終了日)）
     */
    fun getExpiration(context: Context): String {
        var result : String? = null

        // When validPeriod is present, only the end date goes into the period string; validFrom
        // and the value of validPeriod are not shown.
        if(validPeriod != null) {
            val endDate = validTo?.let {
                // Turns yyyy-MM-dd into yyyy/MM/dd; a null validTo puts an empty string into the
                // format.
                it.reformatDateWithLocale("yyyy-MM-dd", "yyyy/MM/dd", Locale.JAPAN)
            } ?: ""

            result = context.getString(R.string.coupon_expiration_period).format(endDate)
        }else{
            val startDate = validFrom?.let {
                it.reformatDateWithLocale("yyyy-MM-dd", "yyyy/MM/dd", Locale.JAPAN)
            } ?: ""
            val endDate = validTo?.let {
                it.reformatDateWithLocale("yyyy-MM-dd", "yyyy/MM/dd", Locale.JAPAN)
            } ?: ""
            // The date string takes two arguments, start then end, each empty when its field is
            // null.
            result = context.getString(R.string.coupon_expiration_date).format(startDate,endDate)
        }
        return result
    }
    /**
     * カテゴリ名一覧
     */
    fun getCategoryNames(): String {
        // Null category names are dropped and the rest are joined one per line; null categories
        // give an empty string.
        return categories?.mapNotNull { it.categoryName }?.joinToString("\n")
            ?: ""
    }
    /**
     * 残り利用可能枚数取得
     */
    fun getRemainingCount(): Int {
        // For example, 3 distributed and 1 used gives 2; when used is at least distributed the
        // result is zero or negative.
        return (distributionNumber?.toInt() ?: 0) - (usedNumber?.toInt() ?: 0)
    }
    /**
     * 有効期間内か判定
     */
    private fun checkInValidPeriod(): Boolean {
        // A null from either the field or the parse returns false, so a coupon without both dates
        // is never in period.
        val from = validFrom?.parseDateCalendar("yyyy-MM-dd", Locale.JAPAN) ?: return  false
        val to = validTo?.parseDateCalendar("yyyy-MM-dd", Locale.JAPAN) ?: return false
        // Its return value is unused, so it changes `to` in place, letting the whole last day
        // count as valid.
        to.setEndOfDay()
        val now = Calendar.getInstance(Locale.JAPAN)

        return now.isBetween(from, to)
    }
    /**
     * 利用可能か判定
     */
    fun isUsable(): Boolean {
        //残り利用可能枚数が1枚以上かつ有効期間内であること
        return getRemainingCount() > 0 && checkInValidPeriod() && isCurrentlyUsable
    }
    /**
     * 全店決済クーポンが利用可能か判定
     */
    fun isPaymentUsable(): Boolean {
        // Needs both full usability and the 39-character barcode.
        return isUsable() && isForPaymentCoupon()
    }

    /**
     * Looks only at the remaining count, not at the period or isCurrentlyUsable.
     */
    fun getEnableType(): IconEnableType {
        //残り利用可能枚数が1枚以上
        return if (getRemainingCount() > 0) {
            IconEnableType.AVAILABLE
        } else {
            IconEnableType.USED
        }
    }

    fun getRemainingText(context: Context): String {
        val count = getRemainingCount()
        // A count of 1 or less gives empty text; a count of 3 fills the resource format with 3.
        return if (count >= 2)
            context.getString(R.string.coupon_remaining).format(count)
        else
            ""
    }

    /**
     * Joins id and name with '#'; a null part appears as the text "null".
     */
    fun getCouponSortId() = "$couponId#$couponName"

    fun containsShop(shopId: String): Boolean {
        // A null shop list gives false.
        return shops?.find { it.shopId == shopId } != null
    }

    @SerializedName("shops")
    var shops : List<CouponShopModel>? = null

    /**
     * Scans CouponType in order for the first value equal to couponType; returns null when none
     * matches.
     */
    fun getCouponType() : CouponType? {
        for(type in CouponType.values()){
            if(type.value == couponType) return type
        }
        return null
    }
}
