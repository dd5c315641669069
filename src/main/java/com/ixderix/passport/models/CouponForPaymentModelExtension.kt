/*
 * Converts a CouponForPaymentModel into a new CouponModel by copying matching fields from its
 * couponDetail; couponCount is not carried over.
 */
package com.ixderix.passport.models

import com.ixderix.passport.models.response.CouponModel

fun CouponForPaymentModel.toCouponModel() = CouponModel().also {
    it.couponType = couponDetail.couponType
    it.couponId = couponDetail.couponId
    it.validPeriod = couponDetail.validPeriod
    it.validFrom = couponDetail.validFrom
    it.validTo = couponDetail.validTo
    // acquiredAt is cleared rather than copied, so the result never carries an acquisition time.
    it.acquiredAt = null
    it.couponName = couponDetail.couponName
    it.imageUrl = couponDetail.imageUrl
    it.distributionNumber = couponDetail.distributionNumber
    it.usedNumber = couponDetail.usedNumber
    it.barcode = couponDetail.barcode
    it.shops = couponDetail.shops
    it.categories = couponDetail.categories
}
