/*
 * Models the coupon detail payload that Gson fills from JSON keys named in each @SerializedName,
 * with every field nullable so an absent key stays null. The shop helpers all work on the shops
 * list, filtering or searching it by shopType or shopId, and return null, empty or false when that
 * list is null. The integer flags and coupon_display_type are read as codes: an icon counts only
 * when its value is exactly 1, and skeletonType turns the display type into a SkeletonCouponType.
 * instanceCreateAt and serverTimeAt carry no @SerializedName and are the clock inputs for
 * getCurrentServerTimeString in the extension file.
 */
package com.ixderix.passport.models.response

import android.content.Context

import com.ixderix.passport.R
import com.ixderix.passport.models.SkeletonCouponType
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Calendar

class CouponDetailResponse : Serializable {

    companion object {
        const val SHOP_TYPE_DAIMARU: Int = 1
        const val SHOP_TYPE_MATSUZAKAYA: Int = 2
    }

    @SerializedName("language")
    var language: String? = null

    @SerializedName("server_datetime")
    var serverTime: String? = null

    @SerializedName("warning")
    var warning: String? = null

    @SerializedName("type")
    var couponType: String? = null

    @SerializedName("coupon_id")
    var couponId: String? = null

    @SerializedName("barcode")
    var barcode: String? = null

    @SerializedName("valid_period")
    var validPeriod: Int? = null

    @SerializedName("valid_from")
    var validFrom: String? = null

    @SerializedName("valid_to")
    var validTo: String? = null

    @SerializedName("last_used_at")
    var lastUsedAt: String? = null

    @SerializedName("coupon_display_type")
    var motivationCouponType: Int? = null

    @SerializedName("title")
    var couponName: String? = null
    /**
     * Keeps list order, drops shops whose shopName is null, and returns null rather than an empty
     * list when shops is null.
     */
    fun getShopsNameList(shopType: Int): List<String>? =
        shops?.filter { it.shopType == shopType }?.mapNotNull { it.shopName }?.toList()
    /**
     * A null name list becomes an empty string; names are joined with the
     * common_linebreak_separator resource, e.g. two matching shops give "A" + separator + "B".
     */
    fun getShopsString(context: Context, shopType: Int): String =
        getShopsNameList(shopType).orEmpty()
            .joinToString(context.getString(R.string.common_linebreak_separator))

    /**
     * False when shops is null or empty; the non-null assertion after && runs only once the null
     * check has passed.
     */
    fun hasShopType(shopType: Int) = shops?.isNotEmpty() == true
            && shops!!.any { it.shopType == shopType }

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("is_available")
    var isAvaliable: Int? = null

    @SerializedName("available_number")
    var availableNumber: Int? = null

    @SerializedName("distribution_number")
    var distributionNumber: Int? = null

    @SerializedName("used_number")
    var usedNumber: Int? = null

    @SerializedName("needs_passcode")
    var needPassword: Int? = null

    @SerializedName("customer_individual_coupons")
    var customerCouponIds: List<Int>? = null

    @SerializedName("inapplicable_sales_floor")
    var excludeSalesFloor: String? = null

    @SerializedName("inapplicable_sales_floor_url")
    var excludeSalesFloorUrl: String? = null

    @SerializedName("sales_floor")
    var salesFloor: String? = null

    @SerializedName("sales_floor_url")
    var salesFloorUrl: String? = null

    @SerializedName("shops")
    var shops: List<CouponShopModel>? = null

    @SerializedName("categories")
    var categories: List<CouponCategoryModel>? = null

    @SerializedName("is_b_icon")
    var isBIcon: Int? = null    // 1=対象

    @SerializedName("is_change_icon")
    var isChangeIcon: Int? = null   // 1=対象

    @SerializedName("is_gc_icon")
    var isGCIcon: Int? = null   // 1=対象

    @SerializedName("is_point_icon")
    var isPointIcon: Int? = null  // 1=対象

    /**
     * Only an exact 1 counts; null or any other value on all four flags gives false.
     */
    fun hasWarningIcons(): Boolean =
        (isBIcon == 1) || (isChangeIcon == 1) || (isGCIcon == 1) || (isPointIcon == 1)

    @SerializedName("rankup_motivation_coupon_requirement")
    var rankUpCouponRequirement: RankUpSkeletonCouponRequirementModel? = null

    /**
     * getCurrentServerTimeString measures elapsed time from instanceCreateAt and adds it to
     * serverTimeAt; when either is null it falls back to the current local time.
     */
    var instanceCreateAt: Calendar? = null
    var serverTimeAt: Calendar? = null

    /**
     * Takes the first shop whose shopType matches, and yields an empty string when there is no
     * match or its shopTypeName is null.
     */
    fun getShopTypeName(shopType: Int): String = shops?.find { it.shopType == shopType }?.shopTypeName.orEmpty()

    /**
     * Code 1 gives registration and 2 gives rank-up; null or any other value, such as 0 or 3,
     * falls back to NORMAL.
     */
    val skeletonType: SkeletonCouponType
        get() = when (motivationCouponType) {
            1 -> SkeletonCouponType.MOTIVATE_REGISTRATION
            2 -> SkeletonCouponType.MOTIVATE_RANK_UP
            else -> SkeletonCouponType.NORMAL
        }

    /**
     * True when any shop has an equal shopId; a null shops list gives false.
     */
    fun containsShopId(shopId: String): Boolean =
        shops?.firstOrNull { it.shopId == shopId } != null

}
