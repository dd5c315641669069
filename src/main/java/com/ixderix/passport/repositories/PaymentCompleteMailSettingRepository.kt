/*
 * Updates a customer's payment-complete mail setting through the rest manager. The flag is sent as
 * an integer, and a CommonResponse is returned to the caller's success callback.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.PaymentCompleteMailSettingRequest
import com.ixderix.passport.models.response.CommonResponse

class PaymentCompleteMailSettingRepository(
    restManager: AppRestManager
) {
    private val appRestManager = restManager

    /**
     * Unlike the password repositories, this method lets the caller choose local error handling;
     * it defaults to false.
     */
    suspend fun updatePaymentCompleteMailSetting(
        customerId: String,
        enabled: Boolean,
        handleErrorLocally: Boolean = false,
        success: OnApiCallBack.OnSuccess<CommonResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // The Boolean becomes 1 when true and 0 when false. For example, enabled = false sends 0.
        appRestManager.putPaymentCompleteMailSetting(
            PaymentCompleteMailSettingRequest(
                customerId = customerId,
                if (enabled) 1 else 0,
            ),
            DataCallWrapper<CommonResponse>(115)
                .setHandleErrorLocally(handleErrorLocally)
                .setOnSuccess(success)
                .setOnFailed(failed),
        )
    }
}
