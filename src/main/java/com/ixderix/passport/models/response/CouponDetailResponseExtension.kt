/*
 * Adds derived values and conversions to CouponDetailResponse: an estimate of the current server
 * time, the CouponType lookup, the largest count that can be used, and a copy into CouponModel.
 * The two getMaxUsingNumber functions return maxUsingNumber under separate JVM names.
 */
package com.ixderix.passport.models.response

import com.ixderix.passport.models.CouponType
import com.ixderix.passport.models.SkeletonCouponType

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Advances serverTimeAt by the local time elapsed since instanceCreateAt. For example, server
 * 10:00:00 with 90 s elapsed gives 10:01:30, shown only as a date by the default pattern. Negative
 * elapsed time is clamped to zero.
 */
fun CouponDetailResponse.getCurrentServerTimeString(format: String? = "yyyy/MM/dd"): String? {
    val localeJA = Locale.JAPAN
    val cal = Calendar.getInstance(localeJA)

    //経過時間を取得
    var duration: Long = (instanceCreateAt ?: Calendar.getInstance(localeJA)).let { instanceAt ->
        Calendar.getInstance(Locale.JAPAN).timeInMillis - instanceAt.timeInMillis
    }

    if (duration < 0L) duration = 0L

    serverTimeAt?.also { cal.timeInMillis = it.timeInMillis }

    //現在サーバモデル時間を確定する為
    cal.add(Calendar.MILLISECOND, duration.toInt())

    val sdf = SimpleDateFormat(format, localeJA)
    return sdf.format(cal.time)
}

/**
 * Matches the raw type string against each CouponType value and returns null when nothing matches.
 */
fun getCouponType(response: CouponDetailResponse): CouponType? =
    CouponType.values().find { it.value == response.couponType }

val CouponDetailResponse.maxUsingNumber: Int
    get() {
        // Distribution 10 and used 7 leave 3, capped by availableNumber, so available 5 gives 3. A
        // null availableNumber caps the result at 1.
        val remainNumber = maxOf(0, (distributionNumber ?: 0) - (usedNumber ?: 0))
        return minOf(remainNumber, availableNumber ?: 1)
    }

/**
 * acquiredAt is set to null, and the barcode is copied only for NORMAL coupons, so skeleton
 * coupons carry none.
 */
fun CouponDetailResponse.toCouponModel() = CouponModel().also {
    it.couponType = this.couponType
    it.couponId = this.couponId
    it.validPeriod = this.validPeriod
    it.validFrom = this.validFrom
    it.validTo = this.validTo
    it.acquiredAt = null
    it.couponName = this.couponName
    it.imageUrl = this.imageUrl
    it.distributionNumber = this.distributionNumber
    it.usedNumber = this.usedNumber
    it.shops = this.shops
    it.categories = this.categories
    it.rankUpCouponRequirement = this.rankUpCouponRequirement
    it.skeletonCouponType = this.skeletonType
    it.barcode = if (skeletonType == SkeletonCouponType.NORMAL) barcode else null
}

/** [maxUsingNumber] of [response]. */
@JvmName("maxUsingNumberOf")
fun getMaxUsingNumber(response: CouponDetailResponse): Int = response.maxUsingNumber

/** [maxUsingNumber] of this detail. */
@JvmName("maxUsingNumberOfThis")
fun CouponDetailResponse.getMaxUsingNumber(): Int = maxUsingNumber
