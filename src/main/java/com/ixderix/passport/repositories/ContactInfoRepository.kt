/*
 * Wraps the contact-info, mail, phone, SMS certification and temporary payment passcode endpoints
 * of the rest manager. Each method builds its request object and a DataCallWrapper with its own
 * integer tag around the caller's callbacks. Results come back only through those callbacks, and
 * the methods return nothing themselves. The only shared state is contactInfoLiveData, which only
 * getContactInfo writes.
 */
package com.ixderix.passport.repositories

import androidx.lifecycle.MutableLiveData
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack.OnFailed
import com.ixderix.passport.apis.base.OnApiCallBack.OnSuccess
import com.ixderix.passport.models.request.CommonRequest
import com.ixderix.passport.models.request.CreditCardDeviceIdRequest
import com.ixderix.passport.models.request.MailAddressRequest
import com.ixderix.passport.models.request.PhoneNumberRequest
import com.ixderix.passport.models.request.SMSCertifyRequest
import com.ixderix.passport.models.request.TempPaymentPasscodeRequest
import com.ixderix.passport.models.response.CommonRemainCountResponse
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.models.response.ContactInfoResponse

class ContactInfoRepository(
    private val restManager: AppRestManager
) {

    /**
     * Holds the latest ContactInfoResponse. It is written only on getContactInfo's success path,
     * so it stays empty until a fetch succeeds, and a failed fetch leaves the old value in place.
     */
    val contactInfoLiveData = MutableLiveData<ContactInfoResponse>()

    suspend fun getContactInfo(
        customerId: String,
        success: OnSuccess<ContactInfoResponse>,
        failed: OnFailed
    ) {
        restManager.getContactInfo(
            customerId,
            DataCallWrapper<ContactInfoResponse>(18).setHandleErrorLocally(false)
                .setOnSuccess(object :
                    OnSuccess<ContactInfoResponse> {
                    // Wraps the caller's success callback so the response is cached before the
                    // caller is notified.
                    override suspend fun onSucceed(responseCode: Int, data: ContactInfoResponse) {
                        // postValue hands the value to the main thread, so it can be called from a
                        // background coroutine. Observers may see the value after
                        // success.onSucceed has already run, and if several posts land before the
                        // main thread runs, only the last one is delivered.
                        contactInfoLiveData.postValue(data)
                        success.onSucceed(responseCode, data)
                    }
                }).setOnFailed(failed)
        )
    }

    suspend fun sendCreditCardDeviceId(
        customerId: String,
        deviceId: String,
        success: OnSuccess<CommonResponse>,
        failed: OnFailed
    ) {
        // Goes through getTempPaymentPasscode with deviceId as the request's second argument and
        // null as the third; unlike getContactInfo, no setHandleErrorLocally call is made.
        restManager.getTempPaymentPasscode(
            CreditCardDeviceIdRequest(customerId, deviceId, null),
            DataCallWrapper<CommonResponse>(111).setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

    suspend fun updateMailAddress(
        customerId: String,
        mailAddress: String,
        success: OnSuccess<CommonResponse>,
        failed: OnFailed
    ) {
        restManager.postMailAddress(
            MailAddressRequest(customerId, mailAddress),
            DataCallWrapper<CommonResponse>(17).setHandleErrorLocally(false).setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

    suspend fun sendCommonRequest(
        customerId: String,
        success: OnSuccess<CommonResponse>,
        failed: OnFailed
    ) {
        // Sends only the customer id to postSmsSendCertifyCode and passes the CommonResponse
        // straight to the caller.
        restManager.postSmsSendCertifyCode(
            CommonRequest(customerId),
            DataCallWrapper<CommonResponse>(23).setOnSuccess(success).setOnFailed(failed)
        )
    }

    suspend fun certifySmsCode(
        customerId: String,
        certifyCode: String,
        deviceId: String,
        success: OnSuccess<CommonRemainCountResponse>,
        failed: OnFailed
    ) {
        restManager.putSMSCertify(
            SMSCertifyRequest(customerId, certifyCode, deviceId),
            DataCallWrapper<CommonRemainCountResponse>(21).setOnSuccess(success).setOnFailed(failed)
        )
    }

    suspend fun certifySmsCodeRetry(
        customerId: String,
        certifyCode: String,
        deviceId: String,
        success: OnSuccess<CommonRemainCountResponse>,
        failed: OnFailed
    ) {
        // Uses the same request shape as certifySmsCode, but sends it to putSMSLoginCertify under
        // tag 24 instead of putSMSCertify under tag 21.
        restManager.putSMSLoginCertify(
            SMSCertifyRequest(customerId, certifyCode, deviceId),
            DataCallWrapper<CommonRemainCountResponse>(24).setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

    suspend fun requestTempPaymentPasscode(
        customerId: String,
        password: String,
        deviceId: String,
        success: OnSuccess<CommonRemainCountResponse>,
        failed: OnFailed
    ) {
        // The password travels in the TempPaymentPasscodeRequest, and the result uses the same
        // CommonRemainCountResponse type as the SMS certify calls.
        restManager.putTempPaymentPasscode(
            TempPaymentPasscodeRequest(customerId, password, deviceId),
            DataCallWrapper<CommonRemainCountResponse>(112).setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

    suspend fun updatePhoneNumber(
        customerId: String,
        mobilePhoneNumber: String,
        success: OnSuccess<CommonResponse>,
        failed: OnFailed
    ) {
        restManager.postPhoneNumber(
            PhoneNumberRequest(customerId, mobilePhoneNumber),
            DataCallWrapper<CommonResponse>(19).setOnSuccess(success).setOnFailed(failed)
        )
    }
}
