package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.PhoneNumberUpdateRequest
import com.ixderix.passport.models.response.CommonRemainCountResponse

/**
 * 電話番号：Repository
 */
class PhoneNumberRepository(
    private val restManager: AppRestManager
) {
    /**
     * 電話番号 更新
     *
     * @param customerId
     * @param oldNumber
     * @param newNumber
     * @param changeCode
     * @param success
     * @param failed
     */
    suspend fun updatePhoneNumber(
        customerId: String,
        oldNumber: String,
        newNumber: String,
        changeCode: String,
        success: OnApiCallBack.OnSuccess<CommonRemainCountResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // The four values are packed into the request object in this order,
        // instead of being passed as separate arguments.
        val request = PhoneNumberUpdateRequest(customerId, oldNumber, newNumber, changeCode)
        // setHandleErrorLocally is not called, so this request keeps whatever default
        // DataCallWrapper uses.
        return restManager.updatePhoneNumber(request, DataCallWrapper<CommonRemainCountResponse>(20)
            .setOnSuccess(success)
            .setOnFailed(failed))
    }
}
