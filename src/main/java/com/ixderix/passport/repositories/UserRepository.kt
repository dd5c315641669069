/*
 * Sends customer activation and promotion-code requests. The two activation methods read a device
 * ID from AppPref through getOrCreatePaymentCardDeviceId and put it in the request body. Every
 * call turns off loading display and sends results straight to the caller's callbacks.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack.OnFailed
import com.ixderix.passport.apis.base.OnApiCallBack.OnSuccess
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.models.request.CustomerActiveWithAppIdRequest
import com.ixderix.passport.models.request.CustomersActiveRequest
import com.ixderix.passport.models.request.PromotionCodeRequest
import com.ixderix.passport.models.response.SignUpResponse
import com.ixderix.passport.utils.AppPref

/**
 * The class is open so it can be subclassed, but it keeps the AppRestManager private, so
 * subclasses cannot reach it through this class.
 */
open class UserRepository(private val restManager: AppRestManager) {

    /**
     * Works the same way as activateCustomers, except that the body also carries the appId the
     * caller supplies, alongside the device ID.
     */
    suspend fun activateCustomerWithAppId(pref: AppPref, appId: String, success: OnSuccess<SignUpResponse>, failed: OnFailed) {
        val deviceId = pref.getOrCreatePaymentCardDeviceId()
        val body = CustomerActiveWithAppIdRequest(deviceId, appId)
        restManager.postCustomerActiveWithAppId(
            body = body,
            dataCallWrapper = DataCallWrapper<SignUpResponse>(34)
                .setShowLoading(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

    suspend fun activateCustomers(pref: AppPref, success: OnSuccess<SignUpResponse>, failed: OnFailed) {
        val deviceId = pref.getOrCreatePaymentCardDeviceId()
        val body = CustomersActiveRequest(deviceId)
        restManager.postCustomersActive(
            body = body,
            dataCallWrapper = DataCallWrapper<SignUpResponse>(0)
                .setShowLoading(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

    /**
     * Sends the request object as given, and the success callback is typed with the same
     * PromotionCodeRequest class rather than a separate response type.
     */
    suspend fun applyPromotionCode(
        request: PromotionCodeRequest,
        onSucceed: OnSuccess<PromotionCodeRequest>,
        onFailed: OnFailed
    ) {
        restManager.postPromotionCode(
            body = request,
            dataCallWrapper = DataCallWrapper<PromotionCodeRequest>(8)
                .setShowLoading(false)
                .setOnSuccess(onSucceed)
                .setOnFailed(onFailed)
        )
    }
}
