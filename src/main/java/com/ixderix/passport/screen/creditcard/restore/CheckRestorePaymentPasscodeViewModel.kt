/*
 * Submits an entered PIN with the stored customer id and the payment card device id to request a
 * temporary payment passcode. On a response accepted by the remain-count check, it clears the
 * saved SMS phone number and navigates to PIN re-registration carrying that PIN. Failures go
 * through the base class, with the PIN result posted first and the pair cleared when the failure
 * reports a lock.
 */
package com.ixderix.passport.screen.creditcard.restore

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.fragment.BaseLockHandleFragment
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.FailureGroup
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.repositories.ContactInfoRepository
import com.ixderix.passport.screen.base.BasePaymentPinInputViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LockPref
import kotlinx.coroutines.launch

class CheckRestorePaymentPasscodeViewModel(
    private val appPref: AppPref,
    lockPref: LockPref,
    application: Application,
    private val contactInfoRepository: ContactInfoRepository
) : BasePaymentPinInputViewModel(lockPref, application) {

    /**
     * Returned by getFailureGroup, so the base class files this screen's failures under the
     * temporary payment passcode group.
     */
    private val failureGroup: FailureGroup = FailureGroup.GROUP_PAYMENT_TEMP_PASSCODE

    override fun onFailure(
        failure: FailureMessage,
        restApi: String?,
        post: Boolean,
        data: Bundle?,
    ) {
        // Posts true before delegating, so observers of the PIN result see it ahead of the base
        // failure handling.
        postPinResult(true)
        super.onFailure(failure, restApi, post, data)
    }

    override fun onFailureDisplay(context: BaseLockHandleFragment, failure: FailureMessage) {
        // Only a locked status clears the pair; other failures leave it intact and add nothing
        // here.
        if (failure.lockStatus.locked) {
            clearPair()
        }
    }

    override fun isPinValid(pin: String) = false

    override fun submitPin(pin: String) {
        val customerId = appPref.customerId().get()
        // The same device id goes both to the request and to the remain-count check of its
        // response.
        val deviceId = appPref.getOrCreatePaymentCardDeviceId()
        showProgress()
        viewModelScope.launch {
            contactInfoRepository.requestTempPaymentPasscode(
                customerId!!,
                deviceId,
                pin,
                success = { _, response ->
                    hideProgress()
                    resolveCommonRemainCountResponse(response, deviceId) {
                        // Reached only through resolveCommonRemainCountResponse's callback, so
                        // navigation waits until the response passes that check.
                        onPinAccepted(pin)
                    }
                },
                failed = ::handleFailure
            )
        }
    }

    /**
     * Passed by reference as the request's failed callback in submitPin.
     */
    private fun handleFailure(code: Int, error: ErrorData) {
        // Nothing to do on failure.
    }

    override fun onPinAccepted(pin: String) {
        // Stores an empty string rather than removing the value, before navigating away with the
        // accepted PIN.
        appPref.cryptContinueSmsPhoneNumber().put("")
        navigate(CheckRestorePaymentPasscodeFragmentDirections.toPaymentPinReregistration(pin))
    }

    override fun getFailureGroup() = failureGroup
}
