/*
 * Drives a screen where the user enters a reference credit card customer ID and a birthday, then
 * registers that card. Screen state lives in one StateFlow of ReferenceCardInputUiState that is
 * changed only through copy updates, and one-shot navigation goes out through a SharedFlow.
 * Submitting checks the entered ID and either raises a dialog flag or calls
 * addReferenceCreditCard. On success a completion mail is sent, and only once it completes is the
 * ID stored and Next emitted. onFailure, overriding the lock-handling base, turns a FailureMessage
 * into the failed-dialog title and message, sending a many-failures mail first when the status is
 * locked.
 */
package com.ixderix.passport.screen.refercencecard.input

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.extensions.encryptAndStore
import com.ixderix.passport.extensions.getFormattedString
import com.ixderix.passport.extensions.getString
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.FailureGroup
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.models.LockStatus
import com.ixderix.passport.models.MailType
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.SendMailRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Constants
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.SelectPointCheckCreditCardInfoInputRegisterButton
import com.ixderix.passport.utils.Utils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate

class ReferenceCardInputViewModel(
    private val appPref: AppPref,
    private val creditCardRepository: CreditCardRepository,
    private val sendMailRepository: SendMailRepository,
    private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils,
    application: Application,
    lockPref: LockPref
) : BaseLockHandleFragmentViewModel(application, lockPref) {

    override fun getFailureGroup(): FailureGroup = FailureGroup.GROUP_REFERENCE_CARD

    /**
     * Every change goes through update with copy, which applies atomically, so changes made from
     * API and mail callbacks do not overwrite each other's fields.
     */
    private val mutableUiState = MutableStateFlow(ReferenceCardInputUiState.defaultState())
    val uiState: StateFlow<ReferenceCardInputUiState> get() = mutableUiState

    /**
     * No replay or buffer: emit suspends until collectors take the value, and a value emitted
     * while nothing collects is lost.
     */
    private val mutableSideEffects: MutableSharedFlow<ReferenceCardInputSideEffect> = MutableSharedFlow()
    val sideEffects: SharedFlow<ReferenceCardInputSideEffect> get() = mutableSideEffects

    /**
     * The lock check comes before the code checks, so a locked message with code "4504" gives
     * "<title> (4504)" rather than the key title. A null code gives the bare title even when
     * locked. "4512" on an unlocked message gives the large key title formatted with "4512".
     */
    private fun buildFailureTitle(message: FailureMessage, errorCode: String?): String {
        val isLocked = (message.lockStatus == LockStatus.WILL_BE_LOCK ||
                        message.lockStatus == LockStatus.LOCKED)

        return when {
            errorCode == null -> getString(message.title)
            isLocked -> "${getString(message.title)} ($errorCode)"
            errorCode == "4504" || errorCode == "4716" -> getFormattedString(R.string.credit_card_register_key_title, errorCode)
            errorCode == "4512" || errorCode == "4513" -> getFormattedString(R.string.credit_card_register_key_title_large, errorCode)
            else -> "${getString(message.title)} ($errorCode)"
        }
    }

    /**
     * Unlike the title, a null code does not short-circuit here. A locked status puts the locked
     * text, a blank line and the base message together. For an unlocked "4504" or "4716" the
     * result is the locked text alone, without the base.
     */
    private fun buildFailureMessage(message: FailureMessage, errorCode: String?): String {
        val isLocked = (message.lockStatus == LockStatus.WILL_BE_LOCK ||
                        message.lockStatus == LockStatus.LOCKED)

        val base = getString(message.message)
        val lockedSuffix = getString(R.string.credit_card_register_locked)

        return when {
            isLocked -> "$lockedSuffix\n\n$base"
            errorCode == "4504" || errorCode == "4716" -> getString(R.string.credit_card_register_locked)
            errorCode == "4512" -> getString(R.string.credit_card_register_warning_message)
            errorCode == "4513" -> getString(R.string.credit_card_register_card_agreement_message)
            else -> base
        }
    }

    /**
     * Substring match anywhere in the entered ID, not only as a prefix.
     */
    private fun hasBlockedCode(): Boolean {
        val currentId = mutableUiState.value.creditCardCustomerId
        return Constants.codes.any { currentId.contains(it) }
    }

    private fun hasCode690010(): Boolean {
        val currentId = mutableUiState.value.creditCardCustomerId
        return currentId.contains("690010")
    }

    /**
     * The blocked-code check runs first, so an ID that also contains "690010" shows the house card
     * dialog, not the temporary card one.
     */
    private fun handleSubmitClick() {
        firebaseAnalyticsUtils.logSelectContent(SelectPointCheckCreditCardInfoInputRegisterButton)

        // Blocked card numbers and "690010" numbers show a dialog instead of registering
        when {
            hasBlockedCode() -> {
                mutableUiState.update { it.copy(shouldShowHouseCardDialog = true) }
            }

            !hasCode690010() -> {
                postReferenceCard()
            }

            else -> {
                mutableUiState.update { it.copy(shouldShowTemporaryCardDialog = true) }
            }
        }
    }

    /**
     * Precondition: a customer ID must already be stored, because the !! below assumes it.
     */
    private fun postReferenceCard() {
        val state = mutableUiState.value
        val customerId = appPref.customerId().get()
        // Birthday as yyyyMMdd; the stored month is zero-based
        val birthday = LocalDate.of(state.year, state.month + 1, state.day)
            .toString()
            .replace("-", "")
        val creditCardCustomerId = mutableUiState.value.creditCardCustomerId

        // Loading stays true until a mail callback or onFailure's unlocked branch clears it.
        mutableUiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            creditCardRepository.addReferenceCreditCard(
                customerId!!,
                creditCardCustomerId,
                birthday,
                onSuccess = object : OnApiCallBack.OnSuccess<CommonResponse> {
                    override suspend fun onSucceed(status: Int, response: CommonResponse) {
                        handleResponse(status, response, customerId, creditCardCustomerId)
                    }
                },
                onFailed = object : OnApiCallBack.OnFailed {
                    override fun onFailure(status: Int, error: ErrorData) {
                        handleError(status, error)
                    }
                }
            )
        }
    }

    /**
     * Nothing changes until the completion mail finishes, so the loading state stays up during the
     * send. Next is emitted last so the screen moves on only after the lock is cleared, the page
     * is recorded and the encrypted ID is saved.
     */
    private suspend fun handleResponse(
        status: Int,
        response: CommonResponse,
        customerId: String,
        creditCardCustomerId: String
    ) {

        sendMailRepository.sendMail(
            customerId = customerId,
            mailType = MailType.REFERENCE_CARD_REGISTRATION_COMPLETE,
            callback = object : SendMailRepository.OnCompleteCallback {
                override suspend fun onComplete() {
                    clearLock()
                    Utils.updateLastPage(appPref, 63)
                    appPref.cryptContinueCreditCardCustomerId()
                        .encryptAndStore(getApplication(), creditCardCustomerId)
                    mutableUiState.update { it.copy(isLoading = false) }
                    mutableSideEffects.emit(ReferenceCardInputSideEffect.Next)
                }
            },
            scope = viewModelScope
        )
    }

    /**
     * Only the first detail error is used. When customData is not an AppApiError, detailError is
     * null and resolveErrorModel receives null.
     */
    private fun handleError(status: Int, error: ErrorData) {
        val detailApiError = (error.customData as? ApiError.AppApiError)
        val detailError = detailApiError?.errors?.get(0)

        val errorCode = detailError?.errorCode

        resolveErrorModel(detailError)
    }

    /**
     * The dialog flag, title and message are set in one update, so collectors never see the flag
     * without its text.
     */
    private fun applyFailureState(
        failureMessage: FailureMessage,
        errorCode: String?,
        isCardLocked: Boolean
    ) {
        mutableUiState.update { currentState ->
            currentState.copy(
                isCardLocked = isCardLocked,
                shouldShowCardRegistrationFailedDialog = true,
                title = buildFailureTitle(failureMessage, errorCode),
                message = buildFailureMessage(failureMessage, errorCode),
            )
        }
    }

    override fun onFailure(
        failureMessage: FailureMessage,
        errorCode: String?,
        hasBackgroundApp: Boolean,
        data: Bundle?
    ) {
        when {
            // Loading is cleared only inside the mail callback, so it stays on while the
            // many-failures mail is sent, and the dialog then opens with isCardLocked true.
            failureMessage.lockStatus.locked -> {
                val customerId = appPref.customerId().get()
                viewModelScope.launch {
                    sendMailRepository.sendMail(
                        customerId = customerId!!,
                        mailType = MailType.CREDIT_CARD_MANY_FAILED,
                        callback = object : SendMailRepository.OnCompleteCallback {
                            override suspend fun onComplete() {
                                mutableUiState.update { it.copy(isLoading = false) }
                                applyFailureState(failureMessage, errorCode, isCardLocked = true)
                            }
                        },
                        scope = viewModelScope
                    )
                }
            }

            else -> {
                // The loading flag is cleared in its own update before the failure state, so
                // collectors may briefly see loading off with no dialog yet.
                mutableUiState.update { it.copy(isLoading = false) }
                applyFailureState(failureMessage, errorCode, isCardLocked = false)
            }
        }
    }

    /**
     * Clears all three dialog flags but keeps title and message, which resetState clears.
     */
    fun dismissDialog() {
        mutableUiState.update {
            it.copy(
                shouldShowHouseCardDialog = false,
                shouldShowTemporaryCardDialog = false,
                shouldShowCardRegistrationFailedDialog = false
            )
        }
    }

    fun updateCreditCardCustomerId(creditCardCustomerId: String) {
        mutableUiState.update { it.copy(creditCardCustomerId = creditCardCustomerId) }
    }

    fun onSubmit() {
        // The submit check runs through Exclusive's execute rather than being called directly.
        Exclusive.getInstance().execute { handleSubmitClick() }
    }

    fun resetState() {
        mutableUiState.update {
            it.copy(
                shouldShowCardRegistrationFailedDialog = false,
                title = null,
                message = null
            )
        }
    }

    /**
     * The month is stored exactly as given, and postReferenceCard adds 1, so callers must pass a
     * zero-based month. The display text is built separately with the format_date pattern.
     */
    fun updateBirthday(year: Int, month: Int, day: Int, context: Context) {
        val birthday = DateUtils.formatDateParts(year, month, day, context.getString(R.string.format_date))
        mutableUiState.update { it.copy(year = year, month = month, day = day, selectedDateText = birthday) }
    }
}
