/*
 * Serves as the success handler that PaymentRegistrationRefreshCallback passes to the
 * customer-info request: it hides the loading indicator that callback turned back on, then runs
 * the onComplete it was given.
 */
package com.ixderix.passport.screen.main.passport

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.CommonResponse

/**
 * クレジットカード登録APIの成功時に付け替える共通コールバック
 */
class PaymentRegistrationSuccessCallback(
    private val viewModel: PassportViewModel,
    private val onComplete: () -> Unit
) : OnApiCallBack.OnSuccess<CommonResponse> {

    override suspend fun onSucceed(requestId: Int, data: CommonResponse) {
        viewModel.loadingEventLive.postValue(false)
        onComplete()
    }
}
