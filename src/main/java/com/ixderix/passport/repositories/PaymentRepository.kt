/*
 * Passes a transaction lookup for one payment ID through to AppRestManager, handing the caller's
 * callbacks on unchanged and letting the caller choose the error-handling flag.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.PaymentTransactionResponse

class PaymentRepository(
    private val restManager: AppRestManager
) {
    suspend fun getPaymentTransactions(
        memberId: String,
        token: String,
        paymentId: String,
        handleErrorLocally: Boolean,
        success: OnApiCallBack.OnSuccess<PaymentTransactionResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // Unlike the other calls in these repositories, handleErrorLocally comes from the caller
        // rather than being fixed here.
        restManager.getPaymentTransactions(memberId, token, paymentId, DataCallWrapper<PaymentTransactionResponse>(109)
            .setHandleErrorLocally(handleErrorLocally)
            .setOnSuccess(success)
            .setOnFailed(failed))
    }
}
