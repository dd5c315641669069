/*
 * A singleton callback for a coupon list response that keeps no state. onSucceed passes the
 * request id and response to a private handler whose body is empty.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.CouponListResponse

/**
 * クーポンリスト取得<br>
 * （結果は使用しない）
 */
val GetCouponCallback = object : OnApiCallBack.OnSuccess<CouponListResponse> {

    override suspend fun onSucceed(requestId: Int, result: CouponListResponse) {
        storeCouponList(requestId, result)
    }

    private suspend fun storeCouponList(requestId: Int, responseModel: CouponListResponse) {
    }

}
