/*
 * A singleton callback for a coupon list response that keeps no state. onSucceed hands the request
 * id and response to a private handler whose body is empty.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.CouponListResponse

/**
 * クーポンリスト取得<br>
 * （新着クーポンの有無を確認するための呼び出し。結果は使用しない）
 */
val CheckNewCouponCallback = object : OnApiCallBack.OnSuccess<CouponListResponse> {

    override suspend fun onSucceed(requestId: Int, result: CouponListResponse) {
        handleCouponList(requestId, result)
    }

    private suspend fun handleCouponList(requestId: Int, responseModel: CouponListResponse) {
    }

}
