/*
 * Runs the SMS certify-code step of the card restore flow. It updates the stored last page when
 * created, asks the repository to send a code, and picks the next destination for each outcome.
 * requestCode, onNumberMatched and navigateNext override the base view model, and each one hands
 * its NavDirections to navigate. checkChangePhoneNumberLock either posts a failure message through
 * failureMessages or navigates. It never does both.
 */
package com.ixderix.passport.screen.creditcard.restore

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.repositories.ContactInfoRepository
import com.ixderix.passport.screen.creditcard.sms.SmsContinueDialogFragment
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.utils.isLocked
import kotlinx.coroutines.launch

class SmsSendCertifyCodeViewModel(
    application: Application,
    private val appPref: AppPref,
    private val lockPref: LockPref,
    private val contactInfoRepository: ContactInfoRepository
) : BaseRestoreSendCodeViewModel(application,appPref,contactInfoRepository) {
    init {
        // Runs once when the view model is built, so this update happens before any of the
        // navigation calls below.
        Utils.updateLastPage(appPref, 50)
    }

    /**
     * Only checkChangePhoneNumberLock sets this. The getter returns the same object, not a copy.
     */
    private val _failureMessages = SingleLiveEvent<FailureMessage>()
    val failureMessages: SingleLiveEvent<FailureMessage>
        get() = _failureMessages

    override fun requestCode(phoneNumber: String, onSent: () -> Unit) {
        // The id is read before launching, but the !! check happens inside the coroutine, so a
        // missing id throws there and not in the caller.
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            // onSent runs only from onSuccess. A failed request calls nothing back, so the caller
            // gets no signal either way. phoneNumber is not sent with this request.
            contactInfoRepository.sendCommonRequest(customerId!!, success = { _: Int, _: CommonResponse ->
                onSent()
            }, failed = { _: Int, _: ErrorData ->
                // Failures are ignored here
            })
        }
    }

    override fun onNumberMatched(phoneNumber: String) {
        // SMS_CERTIFY_CODE makes the dialog show the number in its message. MOVE_PAYMENT and the
        // number are passed on unchanged when the user chooses continue.
        val directions =
            SmsSendCertifyCodeFragmentDirections.actionToSmsSendCertifyCodeContinueDialog(
                SmsContinueDialogFragment.ContinueType.SMS_CERTIFY_CODE,
                SmsRegistrationConfirmViewModel.ConfirmType.MOVE_PAYMENT,
                phoneNumber
            )
        navigate(directions)
    }

    override fun navigateNext() {
        // Goes straight to registration confirm with MOVE_PAYMENT and a null phone number, with no
        // continue dialog in between.
        val directions =
            SmsSendCertifyCodeFragmentDirections.actionToSmsRegistrationConfirm(
                SmsRegistrationConfirmViewModel.ConfirmType.MOVE_PAYMENT, null
            )
        navigate(directions)
    }

    fun navigateToNextScreen() {
        navigate(SmsSendCertifyCodeFragmentDirections.actionWithoutArgumentsSecond())
    }

    fun checkChangePhoneNumberLock() {
        // The lock check and the navigation run together in one Runnable given to Exclusive.
        Exclusive.getInstance().execute(Runnable {
            if (lockPref.isLocked(LockPref.Tag.CHANGE_PHONE_NUMBER)) {
                _failureMessages.value = FailureMessage.CHANGE_PHONE_NUMBER_ALREADY_LOCKED
                // Returning here means a locked user gets the message and no navigation happens.
                return@Runnable
            }
            val directions = SmsSendCertifyCodeFragmentDirections.actionWithoutArguments()
            navigate(directions)
        })
    }
}
