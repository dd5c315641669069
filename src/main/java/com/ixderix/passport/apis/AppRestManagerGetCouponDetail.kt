/*
 * Fetches one coupon's detail, choosing the payment or regular endpoint by isPayment; both
 * branches unpack the same CouponDetailRequest fields in the same order.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.models.request.CouponDetailRequest
import com.ixderix.passport.models.response.CouponDetailResponse
import retrofit2.Response

internal suspend fun AppRestManager.getCouponDetail(
    isPayment: Boolean,
    headers: Map<String, String>,
    data: CouponDetailRequest
): Response<CouponDetailResponse> =
    if (isPayment) {
        // The fields go as separate arguments, so their order must match each endpoint's
        // parameters in both branches.
        getRestApi().getPaymentCouponDetail(
            headers,
            data.couponId,
            data.customerId,
            data.couponType,
            data.language,
            data.validTo
        )
    } else {
        getRestApi().getCouponDetail(
            headers,
            data.couponId,
            data.customerId,
            data.couponType,
            data.language,
            data.validTo
        )
    }
