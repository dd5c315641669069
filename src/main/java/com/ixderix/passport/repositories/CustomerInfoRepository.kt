/*
 * Reads, creates and updates customer records and attaches cards through the rest manager. Each
 * method packs its arguments into a request and a DataCallWrapper with its own integer tag. Only
 * getCustomerInfo does extra work: on success it stores the returned daimatsuId through appPref
 * and the application before passing the response on, which is why the class holds those two
 * fields. Every other method forwards the caller's callbacks unchanged.
 */
package com.ixderix.passport.repositories

import android.app.Application
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack.OnFailed
import com.ixderix.passport.apis.base.OnApiCallBack.OnSuccess
import com.ixderix.passport.extensions.saveDaimatsuId
import com.ixderix.passport.models.request.AlipayCardAddRequest
import com.ixderix.passport.models.request.CreditCardDeviceIdRequest
import com.ixderix.passport.models.request.CreditCardRequest
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.models.request.ReferenceCardIndividualAddRequest
import com.ixderix.passport.models.response.CreditCardAddResponse
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.utils.AppPref

open class CustomerInfoRepository(
    private val application: Application,
    private val appPref: AppPref,
    private val restManager: AppRestManager
) {

    suspend fun getCustomerInfo(customerId: String, success: OnSuccess<CustomerInfoResponse>, failed: OnFailed) {
        // Sends the customer id twice, once as its own argument and once inside a
        // CreditCardRequest whose device id is null; fetchCustomerInfo fills that device id in
        // instead.
        restManager.getCustomerInfo(
            customerId, CreditCardRequest(customerId, null),
            DataCallWrapper<CustomerInfoResponse>(1).setHandleErrorLocally(false)
                .setOnSuccess(object :
                    OnSuccess<CustomerInfoResponse> {
                    override suspend fun onSucceed(
                        responseCode: Int,
                        data: CustomerInfoResponse
                    ) {
                        // A null daimatsuId skips the save, so any previously stored id is kept.
                        // The save is called before success.onSucceed, so it precedes the caller's
                        // handling.
                        data.daimatsuId?.let { daimatsuId ->
                            appPref.unifyIdMailAddress().saveDaimatsuId(
                                application,
                                daimatsuId
                            )
                        }
                        success.onSucceed(responseCode, data)
                    }
                }).setOnFailed(failed)
        )
    }

    suspend fun fetchCustomerInfo(
        customerId: String,
        deviceId: String,
        success: OnSuccess<CustomerInfoResponse>,
        failed: OnFailed
    ) {
        // Uses the same endpoint as getCustomerInfo, but with the device id filled in, tag 1001,
        // no setHandleErrorLocally call and no daimatsuId save, so the caller's success receives
        // the response untouched.
        restManager.getCustomerInfo(
            customerId, CreditCardRequest(customerId, deviceId),
            DataCallWrapper<CustomerInfoResponse>(1001).setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

    suspend fun updateCustomerInfo(
        customerInfoRequest: CustomerInfoRequest,
        success: OnSuccess<CustomerInfoResponse>,
        failed: OnFailed
    ) {
        restManager.postCustomerInfo(
            customerInfoRequest,
            DataCallWrapper<CustomerInfoResponse>(6).setHandleErrorLocally(false).setOnSuccess(success).setOnFailed(failed)
        )
    }

    suspend fun addAlipayCard(
        customerInfoRequest: AlipayCardAddRequest,
        success: OnSuccess<CustomerInfoResponse>,
        failed: OnFailed
    ) {
        restManager.addAlipayCard(
            customerInfoRequest,
            DataCallWrapper<CustomerInfoResponse>(14).setHandleErrorLocally(false).setOnSuccess(success).setOnFailed(failed)
        )
    }

    suspend fun registerCustomerInfo(
        customerInfoRequest: CustomerInfoRequest,
        success: OnSuccess<CustomerInfoResponse>,
        failed: OnFailed
    ) {
        // registerCustomerInfo calls restManager.updateCustomerInfo, while updateCustomerInfo
        // above calls postCustomerInfo, so the method names do not match the rest manager calls
        // one to one.
        restManager.updateCustomerInfo(
            customerInfoRequest,
            DataCallWrapper<CustomerInfoResponse>(7).setHandleErrorLocally(false).setOnSuccess(success).setOnFailed(failed)
        )
    }

    suspend fun addCreditCard(
        customerId: String,
        deviceId: String,
        token: String,
        success: OnSuccess<CreditCardAddResponse>,
        failed: OnFailed
    ) {
        // The card token goes in the second slot of CreditCardDeviceIdRequest and the device id in
        // the third.
        restManager.addCreditCard(
            CreditCardDeviceIdRequest(customerId, token, deviceId),
            DataCallWrapper<CreditCardAddResponse>(102).setOnSuccess(success).setOnFailed(failed)
        )
    }

    suspend fun addReferenceCard(
        customerId: String,
        daimatsuId: String,
        success: OnSuccess<CreditCardAddResponse>,
        failed: OnFailed
    ) {
        // Reference cards are attached through the customer-info update endpoint, and the result
        // is typed as CreditCardAddResponse, the same as in addCreditCard.
        restManager.updateCustomerInfoFromReferenceCard(
            ReferenceCardIndividualAddRequest(customerId, daimatsuId),
            DataCallWrapper<CreditCardAddResponse>(120).setOnSuccess(success).setOnFailed(failed)
        )
    }
}
