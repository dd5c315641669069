/*
 * Drives the SMS registration step: it collects a phone number, registers the customer's stored
 * mail address and then that phone number, and moves on to the confirm screen. On creation it
 * decrypts any saved phone number and, if one is present, opens the continue dialog with it. A
 * click runs sendSms through Exclusive. sendSms checks the SEND_SMS lock and the input, then
 * chains two repository calls; when both succeed it stores the number and hands off to
 * sendComplete. sendComplete counts each completed send in LockPref and then sends a lock mail,
 * emits a warning or navigates.
 */
package com.ixderix.passport.screen.creditcard.sms

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseStepFragmentViewModel
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.encryptAndStore
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.LockStatus
import com.ixderix.passport.models.MailType
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.ContactInfoRepository
import com.ixderix.passport.repositories.SendMailRepository
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.recordFailure
import com.ixderix.passport.utils.InputRuleUtils.containsAny
import com.ixderix.passport.utils.isLocked
import kotlinx.coroutines.launch

class SmsRegistrationViewModel(
    application: Application,
    private val type: CreditCardRegistrationType,
    private val appPref: AppPref,
    private val lockPref: LockPref,
    private val contactInfoRepository: ContactInfoRepository,
    private val appRepository: ApplicationRepository,
    private val sendMailRepository: SendMailRepository
) : BaseStepFragmentViewModel(application) {

    val phoneNumber = MutableLiveData<String>()
    /**
     * Emits ALREADY_LOCKED before any request is made, or the LOCKED or WILL_BE_LOCK status that
     * recordFailure returns after a send.
     */
    private val lockStatusEvent = SingleLiveEvent<LockStatus>()
    val lockStatusEventView get() = lockStatusEvent
    private val invalidPhoneEvent = SingleLiveEvent<Unit>()
    val invalidPhoneNumberEvent get() = invalidPhoneEvent

    init {
        // sendSms saves this number only after both updates succeed. A null or blank result leaves
        // the screen where it is.
        val continuePhoneNumber = appPref.cryptContinueSmsPhoneNumber()
            .decryptString(getApplication())
        if (!continuePhoneNumber.isNullOrBlank()) {
            navigate(
                SmsRegistrationFragmentDirections.actionSmsRegistrationToSmsContinueDialog(
                    SmsContinueDialogFragment.ContinueType.SMS_CERTIFY_CODE,
                    SmsRegistrationConfirmViewModel.ConfirmType.SMS_REGISTRATION,
                    continuePhoneNumber
                )
            )
        }
    }

    fun onClickSendSms() {
        Exclusive.getInstance().execute {
            sendSms()
        }
    }

    private fun sendSms() {
        // This is checked before any input handling, so a locked user makes no network call.
        if (lockPref.isLocked(LockPref.Tag.SEND_SMS)) {
            lockStatusEvent.value = LockStatus.ALREADY_LOCKED
            return
        }
        val customerId = appPref.customerId().get()
        // A missing mail address or phone value ends the call with no event and no progress shown.
        val mailAdr = appPref.unifyIdMailAddress()
            .decryptString(getApplication())
            ?: return
        val inputPhone = phoneNumber.value ?: return
        // A number that fails the containsAny check against the repository's valid list raises
        // invalidPhoneEvent and makes no API call.
        if (!inputPhone.containsAny(appRepository.getPhoneNumberValidList())) {
            invalidPhoneEvent.value = Unit
            return
        }
        showProgress()
        viewModelScope.launch {
            // The phone update starts only inside the mail update's success callback. Either
            // failure just hides progress and leaves the saved number and the lock count
            // unchanged.
            contactInfoRepository.updateMailAddress(customerId!!, mailAdr,
                object : OnApiCallBack.OnSuccess<CommonResponse> {
                    override suspend fun onSucceed(code: Int, response: CommonResponse) {
                        contactInfoRepository.updatePhoneNumber(customerId!!, inputPhone,
                            object : OnApiCallBack.OnSuccess<CommonResponse> {
                                override suspend fun onSucceed(
                                    code: Int,
                                    response: CommonResponse
                                ) {
                                    // The number is stored before sendComplete, so the init check
                                    // finds it if this view model is created again.
                                    appPref.cryptContinueSmsPhoneNumber()
                                        .encryptAndStore(getApplication(), inputPhone)
                                    sendComplete()
                                }
                            }, object : OnApiCallBack.OnFailed {
                                override fun onFailure(code: Int, data: ErrorData) {
                                    hideProgress()
                                }
                            })
                    }
                }, object : OnApiCallBack.OnFailed {
                    override fun onFailure(code: Int, data: ErrorData) {
                        hideProgress()
                    }
                })
        }
    }

    fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber.value = phoneNumber
    }

    /**
     * Returns without navigating when phoneNumber is null.
     */
    fun navigateToConfirm() {
        navigate(
            SmsRegistrationFragmentDirections.actionSmsRegistrationToSmsRegistrationConfirm(
                SmsRegistrationConfirmViewModel.ConfirmType.SMS_REGISTRATION,
                phoneNumber.value ?: return
            )
        )
    }

    private fun sendComplete() {
        viewModelScope.launch {
            // Every successful send is counted here, not only failed ones, and the returned status
            // picks the branch.
            val status = lockPref.recordFailure(LockPref.Tag.SEND_SMS)
            when (status) {
                LockStatus.LOCKED -> {
                    // Progress stays shown until the mail callback completes, and only then is
                    // LOCKED emitted.
                    sendMailRepository.sendMail(
                        appPref.customerId().get()!!,
                        MailType.SMS_MANY_SENT,
                        object : SendMailRepository.OnCompleteCallback {
                            override suspend fun onComplete() {
                                hideProgress()
                                lockStatusEvent.value = status
                            }
                        },
                        scope = viewModelScope
                    )
                }
                LockStatus.WILL_BE_LOCK -> {
                    hideProgress()
                    lockStatusEvent.value = status
                }
                else -> {
                    hideProgress()
                    navigateToConfirm()
                }
            }
        }
    }

    /**
     * Immediately issued cards report 0 steps, and every other registration type reports 7.
     */
    override fun getStepCount(): Int {
        return when (type) {
            CreditCardRegistrationType.TYPE_IMMEDIATE_ISSUED_CARD -> 0
            else -> 7
        }
    }
}
