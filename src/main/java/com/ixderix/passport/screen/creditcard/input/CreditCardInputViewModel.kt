/*
 * Collects a credit card number, expiry and security code, validates them and registers the card
 * for payment through the Cyvotec SDK. startRegistration runs the chain: refresh app status, look
 * up the card's customer id, reject cards with unsupported ids, resolve the card type, then run
 * 3-D Secure in launch3DSecure. A successful 3-D Secure result may first unlink a pending
 * instant-issue account and delete a reference card of the same type group before
 * registerCreditCardForPayment finishes. Results reach the fragment through SingleLiveEvent
 * fields, navigation and pendingReferenceCardFlow, and progress is shown once and hidden on each
 * exit path.
 */
package com.ixderix.passport.screen.creditcard.input

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.extensions.encryptAndStore
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.models.CyvotecRegisterAccountData
import com.ixderix.passport.models.CyvotecRegisterAccountResult
import com.ixderix.passport.models.FailureGroup
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.models.MailType
import com.ixderix.passport.models.RegisterCreditCardErrorType
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.models.response.CreditCardTypeResponse
import com.ixderix.passport.models.response.creditCardList
import com.ixderix.passport.models.response.referenceCardCount
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.SendMailRepository
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Constants
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.utils.isLocked
import java.security.InvalidParameterException
import jp.cyvotec.sppay.sdk.api.account.credit.CSPAccountCreditDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Also acts as the SDK's CSPAccountCreditDelegate: it is passed to registerAccount, which receives
 * the showWebPage and dismissWebPage callbacks.
 */
class CreditCardInputViewModel(
    private val registrationType: CreditCardRegistrationType,
    application: Application,
    private val appPref: AppPref,
    private val lockPref: LockPref,
    private val appRepository: ApplicationRepository,
    private val appStatusRepository: AppStatusRepository,
    private val creditCardRepository: CreditCardRepository,
    private val sendMailRepository: SendMailRepository
) : BaseLockHandleFragmentViewModel(application, lockPref),
    CSPAccountCreditDelegate {

    companion object {}

    /**
     * Tags failures from this screen as credit card failures for the base view model's error
     * handling.
     */
    override fun getFailureGroup(): FailureGroup =
        FailureGroup.GROUP_CREDIT_CARD

    /**
     * Each of the four parts must hold exactly 4 characters before registration is enabled;
     * startRegistration concatenates them in order into the full number.
     */
    val cardNumberPart1 = MediatorLiveData<String>()
    val cardNumberPart2 = MediatorLiveData<String>()
    val cardNumberPart3 = MediatorLiveData<String>()
    val cardNumberPart4 = MediatorLiveData<String>()
    /**
     * Private and written only through setExpireMonth and setExpireYear; launch3DSecure requires
     * both to be non-null.
     */
    private val expireMonth = MediatorLiveData<String>()
    private val expireYear = MediatorLiveData<String>()
    val securityCode = MediatorLiveData<String>()
    val termsAgreed = MutableLiveData<Boolean>(false)
    /**
     * Recomputed by updateRegisterEnabled whenever any input source changes; starts as false in
     * init.
     */
    val registerEnabled = MediatorLiveData<Boolean>()

    /**
     * Holds the reference card id and the 3-D Secure result when deleting that card fails;
     * deleteReferenceCreditCard resets it to null before each attempt.
     */
    private val _pendingReferenceCardFlow =
        MutableStateFlow<Pair<String, CyvotecRegisterAccountResult.Success>?>(null)
    val pendingReferenceCardFlow: StateFlow<Pair<String, CyvotecRegisterAccountResult.Success>?> =
        _pendingReferenceCardFlow

    /**
     * Step counts for the progress indicator, e.g. TYPE_1ST_CARD shows step 4 of 7; unlisted types
     * give a total of 0.
     */
    val totalSteps: Int
        get() = when (registrationType) {
            CreditCardRegistrationType.TYPE_1ST_CARD -> 7
            CreditCardRegistrationType.TYPE_2ND_CARD_WITH_TERMS -> 4
            CreditCardRegistrationType.TYPE_2ND_CARD -> 3
            else -> 0
        }

    val currentStep: Int
        get() = when (registrationType) {
            CreditCardRegistrationType.TYPE_1ST_CARD -> 4
            CreditCardRegistrationType.TYPE_2ND_CARD_WITH_TERMS -> 2
            else -> 1
        }

    val showWebPageEvent = SingleLiveEvent<Intent>()
    val customerIdEvent = SingleLiveEvent<String>()
    val unsupportedCardEvent = SingleLiveEvent<String>()
    val cardTypeEvent = SingleLiveEvent<CreditCardType>()
    /**
     * Carries the card type and 3-D Secure result when the SDK asks for instant-issue
     * confirmation, at which point the flow stops here.
     */
    val instantIssueConfirmEvent = SingleLiveEvent<Pair<CreditCardType, CyvotecRegisterAccountResult.Success>>()

    init {
        registerEnabled.value = false
        // Records this screen in appPref under page number 45.
        Utils.updateLastPage(appPref, 45)
        // A single handler for every source, so any input change triggers a full re-check of all
        // fields.
        val changeHandler = Observer<String> {
            updateRegisterEnabled()
        }
        registerEnabled.addSource(cardNumberPart1, changeHandler)
        registerEnabled.addSource(cardNumberPart2, changeHandler)
        registerEnabled.addSource(cardNumberPart3, changeHandler)
        registerEnabled.addSource(cardNumberPart4, changeHandler)
        registerEnabled.addSource(expireMonth, changeHandler)
        registerEnabled.addSource(expireYear, changeHandler)
        registerEnabled.addSource(securityCode, changeHandler)
        // termsAgreed is a Boolean but the shared handler is typed for String, so switchMap turns
        // each value into a one-off String LiveData.
        registerEnabled.addSource(termsAgreed.switchMap { booleanToLiveData(it) }, changeHandler)
    }

    fun setExpireMonth(month: String) {
        // postValue applies the month asynchronously on the main thread; the mediator then re-runs
        // updateRegisterEnabled.
        expireMonth.postValue(month)
    }

    fun setExpireYear(year: String) {
        expireYear.postValue(year)
    }

    /**
     * When the lock status is locked, a CREDIT_CARD_MANY_FAILED mail is sent first and the error
     * dialog opens only from the mail's completion callback; otherwise the dialog opens at once.
     */
    override fun onFailure(
        failureMessage: FailureMessage,
        errorCode: String?,
        allowRetry: Boolean,
        bundle: Bundle?
    ) {
        // The message is carried under the same bundle key that launch3DSecure and
        // startRegistration use when reporting failures.
        val errorMessage = bundle?.getString("extra_error_message_key")
        if (failureMessage.lockStatus.locked) {
            // Requires a stored customer id; the !! below throws if it is null.
            val customerId = appPref.customerId().get()
            viewModelScope.launch {
                sendMailRepository.sendMail(
                    customerId!!,
                    MailType.CREDIT_CARD_MANY_FAILED,
                    callback = object : SendMailRepository.OnCompleteCallback {
                        override suspend fun onComplete() {
                        hideProgress()
                        navigateToErrorDialog(failureMessage, errorCode, errorMessage)
                    } },
                    scope = viewModelScope
                )
            }
        } else {
            hideProgress()
            navigateToErrorDialog(failureMessage, errorCode, errorMessage)
        }
    }

    @SuppressLint("StaticFieldLeak")
    private fun launch3DSecure(
        customerId: String,
        creditCardNumber: String,
        creditCardCustomerId: String,
        creditCardType: CreditCardType
    ) {
        // Each input is required; a null value throws InvalidParameterException instead of sending
        // an incomplete request.
        val expireMonth = expireMonth.value
            ?: throw InvalidParameterException("expire month is null")
        val expireYear = expireYear.value
            ?: throw InvalidParameterException("expire year is null")
        val securityCode = securityCode.value
            ?: throw InvalidParameterException("security code is null")
        // The expiry is sent as month then year, e.g. "07" and "27" give "0727";
        // creditCardCustomerId fills two of the constructor's arguments.
        val data = CyvotecRegisterAccountData(
            customerId,
            creditCardNumber,
            creditCardCustomerId,
            "$expireMonth$expireYear",
            securityCode,
            creditCardType,
            creditCardCustomerId
        )
        // Runs on the IO dispatcher, so every UI-bound value from here is posted with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = creditCardRepository.registerAccount(
                data, this@CreditCardInputViewModel, appStatusRepository.appStatus.value
            )) {
                is CyvotecRegisterAccountResult.Success -> {
                    // When the SDK requests instant-issue confirmation, progress is hidden, the
                    // event is posted and this path ends without unlinking or registering.
                    if (result.showInstantIssueConfirmDialog) {
                        hideProgress()
                        instantIssueConfirmEvent.postValue(Pair(creditCardType, result))
                        return@launch
                    }

                    // True when any payment has the pending-deletion customer id, and also when
                    // app status is null, so a missing status never triggers an unlink.
                    val customerIdExists: Boolean =
                        appStatusRepository.appStatus.value?.payments?.any {
                            it.creditCardCustomerId == result.pendingDeletionInstantIssueCustomerId
                        } ?: true

                    val pendingAccountMethod = result.pendingDeletionInstantIssueAccountMethod
                    // Unlinks the pending instant-issue account only when one exists and no
                    // current payment uses its customer id; registration continues only after the
                    // unlink succeeds.
                    if (pendingAccountMethod != null && !customerIdExists) {
                        creditCardRepository.unlinkCreditCard(
                            customerId = appPref.customerId().get(),
                            orderId = pendingAccountMethod,
                            onSuccess = OnApiCallBack.OnSuccess { status: Int, _: Unit ->
                                selectReferenceCardAndRegister(creditCardType, result)
                            },
                            onFailed = OnApiCallBack.OnFailed { status, response ->
                                // 失敗時はエラーを表示する
                                hideProgress()
                                // The unlink failure reports the response code without an
                                // error-message bundle.
                                setFailure(response.code)
                            }
                        )
                    } else {
                        selectReferenceCardAndRegister(creditCardType, result)
                    }
                }

                is CyvotecRegisterAccountResult.Failed -> {
                    // Passes the SDK's message in the bundle so onFailure can show it in the error
                    // dialog.
                    hideProgress()
                    setFailure(
                        result.errorCode,
                        bundleOf("extra_error_message_key" to result.errorMessage)
                    )
                }
            }
        }
    }

    /**
     * Posts whatever getAbout3dSecureUrl returns and posts nothing when it is null.
     */
    fun emitCustomerId() {
        val customerId = appRepository.getAbout3dSecureUrl()
        if (customerId != null) {
            customerIdEvent.postValue(customerId)
        }
    }

    /**
     * Final step: registers the 3-D Secure account as a payment method using a device id that is
     * created once and then reused from appPref.
     */
    fun registerCreditCardForPayment(
        cyvotecResult: CyvotecRegisterAccountResult.Success
    ) {
        val appKey = appPref.getOrCreatePaymentCardDeviceId()
        viewModelScope.launch {
            creditCardRepository.requestPaymentMethod(
                customerId = cyvotecResult.customerId,
                orderId = cyvotecResult.creditCardCustomerId,
                deviceId = appKey,
                cyvotecOptionalAccountInfo = cyvotecResult.accountMethod,
                onSuccess = OnApiCallBack.OnSuccess { _, _: CommonResponse ->
                    Utils.updateLastPage(appPref, 62)
                    // On success, records page 62, stores the card customer id encrypted, clears
                    // the lock and sends the completion mail; navigation waits for that mail's
                    // callback.
                    appPref.cryptContinueCreditCardCustomerId().encryptAndStore(
                        getApplication(), cyvotecResult.creditCardCustomerId
                    )
                    clearLock()
                    sendMailRepository.sendMail(
                        cyvotecResult.customerId,
                        MailType.PAYMENT_REGISTRATION_COMPLETE,
                        callback = object : SendMailRepository.OnCompleteCallback {
                            override suspend fun onComplete() {
                            hideProgress()
                            navigateToRegistrationComplete()
                        } },
                        scope = viewModelScope
                    )
                },
                onFailed = OnApiCallBack.OnFailed { _, errorData ->
                    hideProgress()
                    setFailure(errorData.code)
                }
            )
        }
    }

    /**
     * Entry point for the register button; shows progress once and then chains several API calls
     * through nested callbacks.
     */
    fun startRegistration() {
        val customerId = appPref.customerId().get()
        val creditCardNumber =
            "${cardNumberPart1.value}${cardNumberPart2.value}${cardNumberPart3.value}${cardNumberPart4.value}"
        // Logs only the last four digits, e.g. "1234567812345678" becomes "************5678".
        val maskedCardNumber = creditCardNumber.takeLast(4).padStart(creditCardNumber.length, '*')
        Timber.d("CreditCardInputViewModel.startRegistration - cardNumber:$maskedCardNumber, isLocked:${lockPref.isLocked(LockPref.Tag.CREDIT_CARD_INPUT)}")
        // Stops before any network call if the base class reports the screen as already locked.
        if (checkAlreadyLocked()) return
        showProgress()
        viewModelScope.launch {
            // Refreshes app status first because the later steps read appStatus.value for payments
            // and reference cards; if the fetch fails, progress is hidden and nothing else
            // happens.
            appStatusRepository.fetchAppStatus(
                customerId = customerId!!,
                success = OnApiCallBack.OnSuccess { _, _ ->
                    creditCardRepository.getCreditCardCustomerId(
                        customerId = customerId!!,
                        accountNum = creditCardNumber,
                        onSuccess = { creditCardCustomerId ->
                            val supportCard = isSupportedCard(creditCardCustomerId)
                            Timber.d("CreditCardInputViewModel.startRegistration.getCreditCardCustomerId.onSuccess - creditCardCustomerId:$creditCardCustomerId, supportCard:$supportCard")
                            if (!supportCard) {
                                // Unsupported cards end the flow here with an event carrying the
                                // looked-up id instead of an error dialog.
                                hideProgress()
                                unsupportedCardEvent.postValue(creditCardCustomerId)
                                return@getCreditCardCustomerId
                            }
                            checkCreditCardType(
                                customerId = customerId!!,
                                creditCardCustomerId = creditCardCustomerId,
                                onSuccess = { cardType ->
                                    Timber.d("CreditCardInputViewModel.startRegistration.checkCreditCardType.onSuccess - creditCardCustomerId:$creditCardCustomerId, cardType:$cardType")
                                    cardTypeEvent.postValue(cardType)
                                    launch3DSecure(
                                        customerId = customerId!!,
                                        creditCardNumber = creditCardNumber,
                                        creditCardCustomerId = creditCardCustomerId,
                                        creditCardType = cardType
                                    )
                                },
                                onFailed = { _, showCode ->
                                    Timber.d("CreditCardInputViewModel.startRegistration.checkCreditCardType.onFailed - code:$showCode")
                                    setFailure(showCode)
                                }
                            )
                        },
                        onFailed = { _, showCode: String?, errorMessage: String? ->
                            Timber.d("CreditCardInputViewModel.startRegistration.getCreditCardCustomerId.onFailed - code:$showCode, message:$errorMessage")
                            setFailure(
                                showCode, bundleOf("extra_error_message_key" to errorMessage)
                            )
                        }
                    )
                },
                failed = OnApiCallBack.OnFailed { _, _ -> hideProgress() }
            )
        }
    }

    /**
     * SDK delegate callback: progress is hidden so the 3-D Secure page can be shown, and the
     * intent is forwarded to the fragment.
     */
    override fun showWebPage(intent: Intent) {
        Timber.d("CreditCardInputViewModel.showWebPage")
        hideProgress()
        showWebPageEvent.postValue(intent)
    }

    /**
     * Only logs; the flow continues when registerAccount returns its result.
     */
    override fun dismissWebPage(intent: Intent) {
        Timber.d("CreditCardInputViewModel.dismissWebPage")
    }

    private fun navigateToErrorDialog(
        failureMessage: FailureMessage, errorCode: String?, message: String?
    ) {
        // Passes the lock flag so the dialog can tell a locked failure from a retryable one.
        navigate(
            CreditCardInputFragmentDirections.actionToRegistrationFailedDialog(
                failureMessage, errorCode, message, failureMessage.lockStatus.locked
            )
        )
    }

    private fun navigateToRegistrationComplete() {
        navigate(CreditCardInputFragmentDirections.actionToSecond())
    }

    /**
     * Enabled only when every part has its exact length, e.g. parts of 4,4,4,4 characters, expiry
     * "07"/"27", a 3-character code and terms agreed; a null value counts as not filled.
     */
    private fun updateRegisterEnabled() {
        registerEnabled.postValue(
            cardNumberPart1.value?.length == 4
                && cardNumberPart2.value?.length == 4
                && cardNumberPart3.value?.length == 4
                && cardNumberPart4.value?.length == 4
                && expireMonth.value?.length == 2
                && expireYear.value?.length == 2
                && securityCode.value?.length == 3
                && termsAgreed.value == true
        )
    }

    /**
     * Wraps the boolean as its string form, so null becomes "null"; only the change notification
     * matters, since updateRegisterEnabled reads termsAgreed directly.
     */
    private fun booleanToLiveData(b: Boolean?): LiveData<String> {
        return MutableLiveData(b.toString())
    }

    /**
     * Resolves the card type for the customer id, sending an unknown type to onFailed as
     * InvalidCardType with no display code.
     */
    private fun checkCreditCardType(
        customerId: String,
        creditCardCustomerId: String,
        onSuccess: (CreditCardType) -> Unit,
        onFailed: (RegisterCreditCardErrorType, String?) -> Unit
    ) {
        viewModelScope.launch {
            creditCardRepository.requestCreditCardType(
                customerId = customerId,
                orderId = creditCardCustomerId,
                onSuccess = OnApiCallBack.OnSuccess { _, response: CreditCardTypeResponse ->
                    when (CreditCardType.fromValue(response.cardType)) {
                        // fromValue gives null for a card type value it does not recognize.
                        null -> onFailed(RegisterCreditCardErrorType.InvalidCardType, null)
                        else -> onSuccess(CreditCardType.fromValue(response.cardType)!!)
                    }
                },
                onFailed = OnApiCallBack.OnFailed { _, errorData ->
                    onFailed(
                        RegisterCreditCardErrorType.OtherRestApiError, errorData.code
                    )
                },
            )
        }
    }

    /**
     * Supported means the customer id contains none of the entries in Constants.codesWithSix.
     */
    private fun isSupportedCard(creditCardCustomerId: String): Boolean {
        return !Constants.codesWithSix.any { creditCardCustomerId.contains(it) }
    }

    /**
     * Before the payment registration, looks for an existing non-payment card in the same type
     * group as the new card, which must be deleted first.
     */
    fun selectReferenceCardAndRegister(
        creditCardType: CreditCardType,
        result: CyvotecRegisterAccountResult.Success,
    ) {
        val presentAppStatus = appStatusRepository.appStatus.value
        // Without cached app status there is no card list to check, so registration goes straight
        // to the payment step.
        if (presentAppStatus == null) {
            registerCreditCardForPayment(result)
            return
        }

        // The count is only logged; the choice below depends on the card list alone.
        val referenceCardCount = presentAppStatus.referenceCardCount
        Timber.d("CreditCardInputViewModel.checkPointReferenceCard() - referenceCreditCard count:$referenceCardCount")

        // Only the first matching card is handled, e.g. with two non-payment cards of the same
        // group only the earlier one is deleted.
        val referenceCreditCardId = presentAppStatus.creditCardList.firstOrNull { card ->
            !card.isPayment && card.isSameCardTypeGroup(creditCardType)
        }?.creditCardCustomerId

        if (referenceCreditCardId != null) {
            // Progress is hidden here but shown again at once by deleteReferenceCreditCard.
            hideProgress()
            deleteReferenceCreditCard(referenceCreditCardId, result)
        } else {
            registerCreditCardForPayment(result)
        }
    }

    /**
     * Public so it can be called again with the pair stored in pendingReferenceCardFlow after a
     * failed deletion.
     */
    fun deleteReferenceCreditCard(
        creditCardCustomerId: String,
        result: CyvotecRegisterAccountResult.Success,
    ) {
        // Cleared first so a stale pair from an earlier failure is not observed during this
        // attempt.
        _pendingReferenceCardFlow.update { null }
        val customerId = appPref.customerId().get()
        showProgress()
        viewModelScope.launch {
            // On success, moves on to the payment registration with the same 3-D Secure result.
            creditCardRepository.registerCreditCard(
                customerId!!,
                creditCardCustomerId,
                true,
                onSuccess = OnApiCallBack.OnSuccess { _, response: CommonResponse ->
                    registerCreditCardForPayment(result)
                },
                onFailed = OnApiCallBack.OnFailed { _, response ->
                    _pendingReferenceCardFlow.update {
                        // Stores the card id and result on failure so both stay available until
                        // the next attempt clears them; progress is not hidden here.
                        Pair(
                            creditCardCustomerId, result
                        )
                    }
                }
            )
        }
    }
}
