/*
 * Handles the app-status response by first hiding the loading indicator and then deciding whether
 * card re-registration must be checked. Only when the payment status derived with the app
 * preferences is PAYMENT_REFERENCE_CARD and checkPaymentIncomplete returns true does it show
 * loading again and request customer info, handing PaymentRegistrationSuccessCallback the same
 * onComplete. Every other path calls onComplete directly.
 */
package com.ixderix.passport.screen.main.passport

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.checkPaymentIncomplete
import com.ixderix.passport.models.response.checkPaymentStatus

/**
 * クレジットカード登録API最新reference情報イベントの成功時に付け替える共通コールバック
 */
class PaymentRegistrationRefreshCallback(
    private val viewModel: PassportViewModel,
    private val customerId: String?,
    private val onComplete: () -> Unit
) : OnApiCallBack.OnSuccess<AppStatusResponse> {
    /**
     * This is the error handler for the customer-info request: it only hides loading and never
     * calls onComplete, so the caller's continuation does not run when that request fails.
     */
    private fun onEventError(requestId: Int, errorData: ErrorData) {
        viewModel.loadingEventLive.postValue(false)
    }
    override suspend fun onSucceed(requestId: Int, data: AppStatusResponse) {
        val response = data
        viewModel.loadingEventLive.postValue(false)

        // 参照カード払いの場合のみ再登録を確認する
        if (response.checkPaymentStatus(viewModel.getAppPref()) != CustomerStatus.PaymentStatus.PAYMENT_REFERENCE_CARD) {
            onComplete()
            return
        }

        // Other payment statuses skip the re-registration check and go straight to onComplete.
        val needsReregistration = response.checkPaymentIncomplete()
        if (needsReregistration) {
            viewModel.loadingEventLive.postValue(true)
            // The customerId is forced non-null only on this path, so a null id passes unnoticed
            // unless re-registration is needed, and then it throws.
            viewModel.getCreditCardRepository().requestCustomerInfo(
                customerId!!,
                PaymentRegistrationSuccessCallback(viewModel, onComplete),
                ::onEventError
            )
        } else {
            onComplete()
        }
    }
}
