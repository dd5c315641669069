/*
 * Lists one customer's coupons for a shop, choosing the payment or regular endpoint by isPayment.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.models.response.CouponListResponse
import retrofit2.Response

internal suspend fun AppRestManager.getCouponList(
    isPayment: Boolean,
    headers: Map<String, String>,
    customerId: String,
    shopId: String
): Response<CouponListResponse> =
    if (isPayment) {
        getRestApi().getPaymentCoupons(
            headers,
            customerId,
            shopId
        )
    } else {
        // Takes the same headers, customerId and shopId as the payment branch, so both branches
        // return CouponListResponse.
        getRestApi().getCoupons(headers, customerId, shopId)
    }
