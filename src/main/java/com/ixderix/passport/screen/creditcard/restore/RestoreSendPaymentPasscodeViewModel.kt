/*
 * Adapts the base restore send-code flow to the payment passcode. Requesting a code sends the
 * stored customer id and the payment card device id to the contact info repository. A matched
 * phone number opens the continue dialog with the temp-passcode and move-payment types.
 * `navigateNext` follows the action that has no arguments. When each override runs is decided by
 * the base class.
 */
package com.ixderix.passport.screen.creditcard.restore

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.repositories.ContactInfoRepository
import com.ixderix.passport.screen.creditcard.sms.SmsContinueDialogFragment
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.launch

class RestoreSendPaymentPasscodeViewModel(
        application: Application, private val appPref: AppPref,
        private val contactInfoRepository: ContactInfoRepository
) : BaseRestoreSendCodeViewModel(application, appPref, contactInfoRepository) {
    /**
     * The phone number is not used here. The request sends this customer's payment card device id,
     * and onSent runs only after a successful response.
     */
    override fun requestCode(phoneNumber: String, onSent: () -> Unit) {
        // A stored customer id is required: if the preference is null, the `!!` below throws
        // inside the coroutine and no request is sent.
        val customerId = appPref.customerId().get()
        // Both values are read before the coroutine starts, so they come from the calling thread
        // at the moment of the request.
        val deviceId = appPref.getOrCreatePaymentCardDeviceId()
        // The request is tied to viewModelScope, so clearing the ViewModel cancels it and onSent
        // never runs.
        viewModelScope.launch {
            contactInfoRepository.sendCreditCardDeviceId(customerId!!, deviceId, object : OnApiCallBack.OnSuccess<CommonResponse> {
                override suspend fun onSucceed(code: Int, data: CommonResponse) {
                    onSent.invoke()
                }
            }, object : OnApiCallBack.OnFailed {
                override fun onFailure(code: Int, data: ErrorData) {
                }
            })
        }
    }

    override fun onNumberMatched(phoneNumber: String) {
        // The matched number is passed unchanged to the dialog as its `phoneNumber` argument.
        navigate(RestoreSendPaymentPasscodeFragmentDirections.actionToContinueDialog(
                SmsContinueDialogFragment.ContinueType.TEMP_PASSCODE,
                SmsRegistrationConfirmViewModel.ConfirmType.MOVE_PAYMENT,
                phoneNumber
        ))
    }

    override fun navigateNext() {
        navigate(RestoreSendPaymentPasscodeFragmentDirections.actionWithoutArgs())
    }
}
