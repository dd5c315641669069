/*
 * Drives an SMS verification-code screen: the user types a code, and certify fetches the app
 * status, saves any suspended credit card customer id, then submits the code through one of two
 * contact-repository calls chosen by confirmType. On success it clears the stored phone-number
 * prefs, records a last-page value, sends a notification mail where required, and navigates to one
 * of three destinations picked in navigateNext. For a deferred SMS registration it instead fetches
 * the status again and looks up the instant-issued card's type. It then either raises
 * existingCardEvent so the UI can choose an existing card, or registers the instant card as the
 * payment card. Progress is shown when certification starts and is hidden in every failure
 * callback here and before each navigation or event.
 */
package com.ixderix.passport.screen.creditcard.sms

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseLockHandleFragment
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.extensions.encryptAndStore
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.FailureGroup
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.models.MailType
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.CommonRemainCountResponse
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.models.response.CreditCardTypeResponse
import com.ixderix.passport.models.response.creditCardList
import com.ixderix.passport.models.response.suspendedCreditCardCustomerId
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ContactInfoRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.SendMailRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * confirmType picks both the certify API and the post-certify handler, isDeferred chooses the
 * instant-card path for SMS registration, and phoneNumber is read only by certifyMessage.
 */
class SmsRegistrationConfirmViewModel(
    private val confirmType: ConfirmType,
    private val phoneNumber: String?,
    private val isDeferred: Boolean,
    application: Application,
    private val appPref: AppPref,
    lockPref: LockPref,
    private val contactRepository: ContactInfoRepository,
    private val sendMailRepository: SendMailRepository,
    private val appStatusRepository: AppStatusRepository,
    private val creditCardRepository: CreditCardRepository
) :
    BaseLockHandleFragmentViewModel(application, lockPref) {

    /**
     * SMS_REGISTRATION and MOVE_PAYMENT_WITH_CHANGE_PHONE_NUMBER both go through certifySmsCode
     * and then onCertifyDone, while MOVE_PAYMENT uses certifySmsCodeRetry and then
     * onCertifyDoneComplete.
     */
    enum class ConfirmType {
        SMS_REGISTRATION,
        MOVE_PAYMENT,
        MOVE_PAYMENT_WITH_CHANGE_PHONE_NUMBER
    }

    /**
     * Overwritten by each status fetch in certifyWithCustomer, so a retry uses fresh data. Being
     * non-null makes the payment paths store it and record 62, but navigateNext needs it
     * non-blank: an empty id is stored and still records 62, yet navigation falls through to the
     * later branches.
     */
    private var creditCardCustomerId: String? = null

    /**
     * Holds the most recently typed code; if nothing was ever typed, certifyWithCustomer returns
     * before showing progress.
     */
    private val certifyCodeLiveData = MutableLiveData<String>()

    /**
     * True only for exactly four characters, so "123" gives false, "1234" true and "12345" false,
     * and it is re-emitted on every input.
     */
    val certifyCodeValidEvent = SingleLiveEvent<Boolean>()
    /**
     * Carries the fetched status together with the id of the matching non-payment card, so the UI
     * can hand both back to deleteReferenceCreditCard.
     */
    val existingCardEvent = SingleLiveEvent<Pair<AppStatusResponse, String>>()

    /**
     * Recomputed on each read from the constructor's phoneNumber, so it reflects no later state.
     */
    val certifyMessage: String
        @SuppressLint("StringFormatInvalid")
        get() = getApplication<Application>().getString(
            R.string.sms_certify_sms_sent_detail,
            phoneNumber
        )

    fun isSmsRegistration() = confirmType == ConfirmType.SMS_REGISTRATION

    /**
     * Only a fresh, non-deferred SMS registration may skip; deferred registration and both
     * payment-move types return false.
     */
    fun canSkipCertify() = !isDeferred && isSmsRegistration()

    /**
     * UI entry point; certifyWithCustomer is run through Exclusive's execute rather than called
     * directly.
     */
    fun certify() {
        Exclusive.getInstance().execute {
            certifyWithCustomer()
        }
    }

    /**
     * Failure handler for requestPaymentMethod in registerPaymentCreditCard; it ends the progress
     * started by certification.
     */
    private fun ignoreRequestError(code: Int, data: ErrorData) {
        hideProgress()
    }

    /**
     * Failure handler for certifySmsCode in the SMS_REGISTRATION and phone-number-change path.
     */
    private fun ignoreCertifyError(code: Int, data: ErrorData) {
        hideProgress()
    }

    /**
     * Failure handler for certifySmsCodeRetry in the MOVE_PAYMENT path.
     */
    private fun ignoreRegisterError(code: Int, data: ErrorData) {
        hideProgress()
    }

    /**
     * Delegates to the base class's clearPair, which onFailureDisplay also calls once the lock is
     * reached.
     */
    fun onCancel() {
        clearPair()
    }

    /**
     * The customer id is read before launching, and done runs only from the repository's
     * onComplete callback, so the navigation passed in waits for the mail request to finish.
     */
    private fun sendMail(type: MailType, done: () -> Unit) {
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            sendMailRepository.sendMail(
                customerId!!,
                type,
                object : SendMailRepository.OnCompleteCallback {
                    override suspend fun onComplete() {
                        done()
                    }
                },
                scope = viewModelScope
            )
        }
    }

    private fun navigateNext() {
        hideProgress()
        // Example: SMS_REGISTRATION with a suspended id "A" goes to course select; with a null id
        // it goes to register select; either payment-move type with a null id goes to confirm.
        navigate(
            when {
                // This check comes first, so a suspended credit card customer id sends the flow to
                // the customer-info confirm even during SMS registration. Reordering these branches changes the
                // destination for that case.
                creditCardCustomerId.isNullOrBlank().not() -> {
                    SmsRegistrationConfirmFragmentDirections.actionSmsAuthenticationCompleteToCourseSelect()
                }
                isSmsRegistration() -> {
                    SmsRegistrationConfirmFragmentDirections.actionSmsAuthenticationCompleteToRegisterSelect()
                }
                else -> {
                    SmsRegistrationConfirmFragmentDirections.actionSmsAuthenticationCompleteToConfirm()
                }
            }
        )
    }

    /**
     * Runs on the IO dispatcher; when the status has no instant-issued card, an empty string is
     * sent as the card customer id.
     */
    private fun checkCreditCardType(status: AppStatusResponse) {
        val customerId = appPref.customerId().get()
        viewModelScope.launch(Dispatchers.IO) {
            // 即時発行カードのカードタイプを取得
            creditCardRepository.requestCreditCardType(
                customerId!!,
                status.instantIssuedCard?.creditCardCustomerId ?: "",
                onSuccess = object : OnApiCallBack.OnSuccess<CreditCardTypeResponse> {
                    override suspend fun onSucceed(code: Int, response: CreditCardTypeResponse) {
                        // すでに登録済みの中で既存カードタイプと一致するかを確認
                        when (val cardType = CreditCardType.fromValue(response.cardType)) {
                            null -> {
                                // エラー
                                hideProgress()
                            }
                            else -> {
                                // Payment cards are skipped, and when several cards share the type
                                // group, list order decides which one wins.
                                status.creditCardList.firstOrNull { card ->
                                    !card.isPayment && card.isSameCardTypeGroup(cardType)
                                }
                                    ?.creditCardCustomerId?.let { existingCustomerId ->
                                        // 既存カード選択
                                        hideProgress()
                                        existingCardEvent.value =
                                            status to existingCustomerId
                                    }
                                    ?: let {
                                        status.instantIssuedCard?.creditCardCustomerId?.let { customerId ->
                                            // 支払い用カードとして登録
                                            registerPaymentCreditCard(customerId)
                                        }
                                    }
                            }
                        }
                    }
                },
                onFailed = { _, _ ->
                    hideProgress()
                }
            )
        }
    }

    /**
     * The customer id, device id and code are all read before the coroutine starts. The status
     * fetch runs before certification so creditCardCustomerId is already set when onCertifyDone or
     * onCertifyDoneComplete reads it.
     */
    private fun certifyWithCustomer() {
        val customerId = appPref.customerId().get()
        val deviceId = appPref.getOrCreatePaymentCardDeviceId()
        val certifyCode = certifyCodeLiveData.value ?: return
        showProgress()
        viewModelScope.launch {
            appStatusRepository.fetchAppStatus(
                customerId!!,
                success = object : OnApiCallBack.OnSuccess<AppStatusResponse> {
                    override suspend fun onSucceed(code: Int, response: AppStatusResponse) {
                        creditCardCustomerId = response.suspendedCreditCardCustomerId
                        when (confirmType) {
                            ConfirmType.SMS_REGISTRATION, ConfirmType.MOVE_PAYMENT_WITH_CHANGE_PHONE_NUMBER -> {
                                contactRepository.certifySmsCode(
                                    customerId!!,
                                    deviceId,
                                    certifyCode,
                                    success = object : OnApiCallBack.OnSuccess<CommonRemainCountResponse> {
                                        override suspend fun onSucceed(code: Int, response: CommonRemainCountResponse) {
                                            resolveCommonRemainCountResponse(response, deviceId) {
                                                onCertifyDone()
                                            }
                                        }
                                    },
                                    failed = { code, data ->
                                        ignoreCertifyError(code, data)
                                    }
                                )
                            }
                            ConfirmType.MOVE_PAYMENT -> {
                                contactRepository.certifySmsCodeRetry(
                                    customerId!!,
                                    deviceId,
                                    certifyCode,
                                    success = object : OnApiCallBack.OnSuccess<CommonRemainCountResponse> {
                                        override suspend fun onSucceed(code: Int, response: CommonRemainCountResponse) {
                                            resolveCommonRemainCountResponse(response, deviceId) {
                                                onCertifyDoneComplete()
                                            }
                                        }
                                    },
                                    failed = { code, data ->
                                        ignoreRegisterError(code, data)
                                    }
                                )
                            }
                        }
                    }
                },
                failed = { _, _ ->
                    hideProgress()
                }
            )
        }
    }

    /**
     * Empty strings overwrite the saved phone numbers and the temporary device id. A deferred
     * registration hands navigation to the certifyInstantIssueCard chain, a fresh one records 45
     * and navigates, and the phone-number-change type stores the card id and mails.
     */
    private fun onCertifyDone() {
        appPref.cryptContinueSmsPhoneNumber().put("")
        appPref.cryptContinueChangePhoneNumber().put("")
        appPref.tempDeviceId().put("")
        if (isSmsRegistration()) {
            if (isDeferred) {
                // 途中から
                certifyInstantIssueCard()
            } else {
                Utils.updateLastPage(appPref, 45)
                navigateNext()
            }
        } else {
            // Local copy so the mutable property can be smart-cast to non-null.
            val creditCardCustomerId = creditCardCustomerId
            if (creditCardCustomerId != null) {
                Utils.updateLastPage(appPref, 62)
                appPref.cryptContinueCreditCardCustomerId().encryptAndStore(
                    getApplication(),
                    creditCardCustomerId
                )
            } else {
                Utils.updateLastPage(appPref, 100)
            }
            // Navigation waits for the mail; with a non-blank suspended id the first branch of
            // navigateNext applies.
            sendMail(MailType.PAYMENT_UPDATE_COMPLETE_WITH_PHONE_NUMBER) { returnToMain() }
        }
    }

    private fun returnToMain() {
        navigateNext()
    }

    /**
     * MOVE_PAYMENT completion: it matches the non-registration branch of onCertifyDone but leaves
     * tempDeviceId untouched and sends PAYMENT_UPDATE_COMPLETE instead.
     */
    private fun onCertifyDoneComplete() {
        appPref.cryptContinueSmsPhoneNumber().put("")
        appPref.cryptContinueChangePhoneNumber().put("")
        val creditCardCustomerId = creditCardCustomerId
        if (creditCardCustomerId != null) {
            Utils.updateLastPage(appPref, 62)
            appPref.cryptContinueCreditCardCustomerId().encryptAndStore(
                getApplication(),
                creditCardCustomerId
            )
        } else {
            Utils.updateLastPage(appPref, 100)
        }
        sendMail(MailType.PAYMENT_UPDATE_COMPLETE) { returnToMainComplete() }
    }

    private fun returnToMainComplete() {
        navigateNext()
    }

    /**
     * Suspend function called from coroutines in checkCreditCardType and
     * deleteReferenceCreditCard. Its success path navigates straight to confirm instead of going
     * through navigateNext, so creditCardCustomerId has no effect on the destination here.
     */
    private suspend fun registerPaymentCreditCard(creditCardCustomerId: String) {
        val customerId = appPref.customerId().get()
        val deviceId = appPref.getOrCreatePaymentCardDeviceId()
        creditCardRepository.requestPaymentMethod(
            customerId!!,
            creditCardCustomerId,
            deviceId = deviceId,
            onSuccess = object : OnApiCallBack.OnSuccess<CommonResponse> {
                override suspend fun onSucceed(code: Int, response: CommonResponse) {
                    sendMailRepository.sendMail(
                        customerId,
                        MailType.PAYMENT_REGISTRATION_COMPLETE,
                        object : SendMailRepository.OnCompleteCallback {
                            override suspend fun onComplete() {
                                hideProgress()
                                navigate(SmsRegistrationConfirmFragmentDirections.actionSmsAuthenticationCompleteToConfirm())
                            }
                        },
                        scope = viewModelScope
                    )
                    // Recorded in the success callback itself, not inside the mail's onComplete.
                    Utils.updateLastPage(appPref, 70)
                }
            },
            onFailed = { code, data ->
                ignoreRequestError(code, data)
            }
        )
    }

    /**
     * Every input is stored, even an invalid one, so certify submits whatever was typed last.
     */
    fun onCertifyCodeInput(code: String) {
        certifyCodeLiveData.value = code
        certifyCodeValidEvent.value = code.length == 4
    }

    /**
     * Clears the pair only when the failure reports a locked status; other failures leave it
     * alone.
     */
    override fun onFailureDisplay(fragment: BaseLockHandleFragment, type: FailureMessage) {
        if (type.lockStatus.locked) {
            clearPair()
        }
    }

    /**
     * Clears both saved phone numbers but, unlike onCertifyDone, keeps tempDeviceId.
     */
    override fun onLockedMessage(type: FailureMessage) {
        appPref.cryptContinueSmsPhoneNumber().put("")
        appPref.cryptContinueChangePhoneNumber().put("")
    }

    /**
     * Shows no progress of its own; when reached from onCertifyDone, the progress from
     * certifyWithCustomer is still showing. It fetches a fresh status on IO before checking the
     * card type.
     */
    fun certifyInstantIssueCard() {
        val customerId = appPref.customerId().get()
        viewModelScope.launch(Dispatchers.IO) {
            appStatusRepository.fetchAppStatus(
                customerId!!,
                success = object : OnApiCallBack.OnSuccess<AppStatusResponse> {
                    override suspend fun onSucceed(code: Int, response: AppStatusResponse) {
                        checkCreditCardType(response)
                    }
                },
                failed = { _, _ ->
                    hideProgress()
                }
            )
        }
    }

    /**
     * Sends deleteCardCustomerId through registerCreditCard, then registers the instant-issued
     * card as the payment card in a new coroutine; if the status has no instant card id, the flow
     * stops after the first call.
     */
    fun deleteReferenceCreditCard(status: AppStatusResponse, deleteCardCustomerId: String) {
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            creditCardRepository.registerCreditCard(
                customerId!!,
                deleteCardCustomerId,
                onSuccess = object : OnApiCallBack.OnSuccess<CommonResponse> {
                    override suspend fun onSucceed(code: Int, response: CommonResponse) {
                        status.instantIssuedCard?.creditCardCustomerId?.let { creditCardCustomerId ->
                            viewModelScope.launch {
                                // 申込カードを登録
                                registerPaymentCreditCard(creditCardCustomerId)
                            }
                        }
                    }
                },
                onFailed = { code, data ->
                    hideProgress()
                }
            )
        }
    }

    companion object {}

    /**
     * Fixes this screen's failures to the SMS certify-code group.
     */
    override fun getFailureGroup(): FailureGroup =
        FailureGroup.GROUP_SMS_CERTIFY_CODE
}
