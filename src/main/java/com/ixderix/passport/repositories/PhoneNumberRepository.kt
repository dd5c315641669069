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
     * @param memberId
     * @param token
     * @param number
     * @param verifyCode
     * @param success
     * @param failed
     */
    suspend fun updatePhoneNumber(
        memberId: String,
        token: String,
        number: String,
        verifyCode: String,
        success: OnApiCallBack.OnSuccess<CommonRemainCountResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // memberId and token are packed into the request object together with the number and
        // verify code, instead of being passed as separate arguments.
        val request = PhoneNumberUpdateRequest(memberId, token, number, verifyCode)
        // setHandleErrorLocally is not called, so this request keeps whatever default
        // DataCallWrapper uses.
        return restManager.updatePhoneNumber(request, DataCallWrapper<CommonRemainCountResponse>(20)
            .setOnSuccess(success)
            .setOnFailed(failed))
    }
}
