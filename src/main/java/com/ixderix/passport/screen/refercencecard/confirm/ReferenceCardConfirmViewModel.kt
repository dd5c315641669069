/*
 * Drives a confirmation screen that shows customer details fetched for a saved credit-card
 * customer ID and then registers that card in two stages. All screen state lives in one
 * MutableStateFlow, exposed read-only as uiState. Every method changes it through copy, so the UI
 * observes loading, loaded data, checkbox values and which retry or completion dialog to show.
 * Loading starts in init. On confirm, updateCustomerInfoFromReferenceCardExclusive calls
 * addReferenceCard, and its success runs updateCustomer, which posts the checkbox choices and
 * email address. Failures only raise a retry flag, and resetUiState clears those flags together
 * with the loading state.
 */
package com.ixderix.passport.screen.refercencecard.confirm

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.getStringResource
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.models.response.CreditCardAddResponse
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CustomerInfoRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.RegisterPointCheckCreditCardCompleteEvent
import com.ixderix.passport.utils.ScreenPointCheckCreditCardInfoConfirmDoneRegistrationDialog
import com.ixderix.passport.utils.TransferUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReferenceCardConfirmViewModel(
    private val appPref: AppPref,
    private val appRepository: ApplicationRepository,
    private val customerInfoRepository: CustomerInfoRepository,
    private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils,
    application: Application
) : BaseHandleActivityViewModel(application) {

    /**
     * Private mutable source of the screen state. Changes go through update, so each callback
     * rewrites the latest value instead of a stale copy.
     */
    private val uiStateFlow =
        MutableStateFlow(ReferenceCardConfirmUiState.Companion.createDefaultState())
    val uiState: StateFlow<ReferenceCardConfirmUiState> = uiStateFlow

    init {
        // The fetch begins on construction, so both stored IDs must already be saved before this
        // view model is created.
        loadCustomerInfoFromCreditCard()
    }

    fun loadCustomerInfoFromCreditCard() {
        val customerId = appPref.customerId().get()
        // decryptString can return null, and the !! then throws NullPointerException before
        // isLoading is set. The same holds in the first registration stage.
        val creditCardCustomerId =
            appPref.cryptContinueCreditCardCustomerId().decryptString(getApplication())!!

        uiStateFlow.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            // A null customer ID throws here inside the coroutine, after isLoading has already
            // been set to true.
            customerInfoRepository.fetchCustomerInfo(customerId!!,
                creditCardCustomerId,
                success = object : OnApiCallBack.OnSuccess<CustomerInfoResponse> {
                    override suspend fun onSucceed(
                        code: Int,
                        response: CustomerInfoResponse
                    ) {
                        uiStateFlow.update {
                            // Storing the response is what lets getFormattedBirthday and
                            // getGenderTitle return values; before this they fall back to null or
                            // the default title.
                            it.copy(isLoading = false, customerInfo = response)
                        }
                    }
                },
                failed = object : OnApiCallBack.OnFailed {
                    override fun onFailure(code: Int, error: ErrorData) {
                        // The failure path does not clear isLoading; it stays true until
                        // resetUiState runs, which also clears this flag.
                        uiStateFlow.update {
                            it.copy(
                                shouldShowGetCustomerInfoRetryDialog = true
                            )
                        }
                    }
                })
        }
    }

    fun updateCustomerInfoFromReferenceCardExclusive(isMemberRegistrationFlow: Boolean) {
        // Public entry point for the two-stage registration; the private first stage is reached
        // only through this runExclusive block.
        Exclusive.Companion.getInstance().runExclusive {
            updateCustomerInfoFromReferenceCard(isMemberRegistrationFlow)
        }
    }

    private fun updateCustomerInfoFromReferenceCard(isMemberRegistrationFlow: Boolean) {
        // 1段階目
        val customerId = appPref.customerId().get()
        val creditCardCustomerId =
            appPref.cryptContinueCreditCardCustomerId().decryptString(getApplication())!!

        uiStateFlow.update {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            customerInfoRepository.addReferenceCard(customerId!!,
                creditCardCustomerId,
                success = object : OnApiCallBack.OnSuccess<CreditCardAddResponse> {
                    // After stage one succeeds, isLoading remains true, because updateCustomer
                    // does not touch it. It is cleared only when stage two succeeds or
                    // resetUiState runs.
                    override suspend fun onSucceed(
                        code: Int,
                        response: CreditCardAddResponse
                    ) {
                        // 1段階目が成功した場合、2段階目へ進む
                        updateCustomer(isMemberRegistrationFlow)
                    }
                },
                failed = object : OnApiCallBack.OnFailed {
                    override fun onFailure(
                        code: Int,
                        error: ErrorData
                    ) {
                        // When stage one fails, stage two is never started.
                        uiStateFlow.update {
                            it.copy(
                                shouldShowAddReferenceCardRetryDialog = true
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * Calling this directly runs stage two on its own, without repeating addReferenceCard.
     */
    fun updateCustomer(isMemberRegistrationFlow: Boolean) {
        // 2段階目
        val customerId = appPref.customerId().get()
        // The address may be null when decryption yields nothing, and it is passed on unchanged.
        val emailAdd = appPref.unifyIdMailAddress().decryptString(getApplication())
        // The mail magazine choice is sent only in the member registration flow. For example, flow
        // true with the box checked gives 1, while flow false gives null whatever the box holds.
        val isMailMagazineChecked = if (isMemberRegistrationFlow) {
            if (uiStateFlow.value.isMailMagazineChecked) 1 else 0
        } else {
            null
        }
        // The direct mail choice is always sent, as 1 or 0.
        val isDirectMailChecked = if (uiStateFlow.value.isDirectMailChecked) 1 else 0
        val customerInfo = CustomerInfoRequest(
            customerId!!,
            isSubscribeMailMagazine = isMailMagazineChecked,
            isSubscribeDm = isDirectMailChecked,
            eMail = emailAdd,
            formType = 1
        )

        viewModelScope.launch {
            customerInfoRepository.registerCustomerInfo(customerInfo,
                success = object : OnApiCallBack.OnSuccess<CustomerInfoResponse> {
                    override suspend fun onSucceed(
                        code: Int,
                        response: CustomerInfoResponse
                    ) {
                        // 登録完了後、保存済みのクレジットカード顧客IDをクリア
                        appPref.cryptContinueCreditCardCustomerId().put("")

                        // Only this success path turns loading off and raises the completion
                        // dialog.
                        uiStateFlow.update {
                            it.copy(
                                isLoading = false,
                                shouldShowCompleteDialog = true
                            )
                        }

                        // The analytics value is read from the state after the update above, so it
                        // reflects the direct mail checkbox at the moment registration completes.
                        firebaseAnalyticsUtils.logRegisterPointCheckCreditCardComplete(
                            RegisterPointCheckCreditCardCompleteEvent(
                                if (uiStateFlow.value.isDirectMailChecked) {
                                    FirebaseAnalyticsUtils.DmSetting.RECEIVE
                                } else {
                                    FirebaseAnalyticsUtils.DmSetting.NOT_RECEIVE
                                }
                            )
                        )
                        firebaseAnalyticsUtils.logScreenView(
                            ScreenPointCheckCreditCardInfoConfirmDoneRegistrationDialog
                        )
                    }
                },
                failed = object : OnApiCallBack.OnFailed {
                    override fun onFailure(
                        code: Int,
                        error: ErrorData
                    ) {
                        uiStateFlow.update {
                            it.copy(
                                shouldShowUpdateCustomerRetryDialog = true
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * Only stored in state here; updateCustomer reads it when the request is built.
     */
    fun setReceiveDmFlag(isDirectMailChecked: Boolean) {
        uiStateFlow.update {
            it.copy(isDirectMailChecked = isDirectMailChecked)
        }
    }

    /**
     * This only affects the request when updateCustomer runs with isMemberRegistrationFlow set to
     * true.
     */
    fun setAgreementFlag(isMailMagazineChecked: Boolean) {
        uiStateFlow.update {
            it.copy(isMailMagazineChecked = isMailMagazineChecked)
        }
    }

    fun getFormattedBirthday(): String? {
        // Returns null when no customer info has loaded yet or when the birthday is missing.
        // Otherwise the birthday is reformatted with the format_birthday string resource.
        val birthday = uiStateFlow.value.customerInfo?.birthday ?: return null
        val df = getStringResource(R.string.format_birthday)
        return DateUtils.reformatDate(birthday, df)
    }

    fun resetUiState() {
        // Clears all three retry flags and loading in one update. It leaves the completion dialog
        // flag, the loaded data and the checkbox values as they are.
        uiStateFlow.update {
            it.copy(
                shouldShowGetCustomerInfoRetryDialog = false,
                shouldShowAddReferenceCardRetryDialog = false,
                shouldShowUpdateCustomerRetryDialog = false,
                isLoading = false
            )
        }
    }

    fun getGenderTitle(): String {
        // A genderId of 1 maps to title_gender_man. Any other value, or missing info, falls back
        // to title_gender_woman.
        return uiStateFlow.value.customerInfo?.genderId?.let {
            if (it == 1) {
                getStringResource(R.string.title_gender_man)
            } else {
                getStringResource(R.string.title_gender_woman)
            }
        } ?: getStringResource(R.string.title_gender_woman)
    }

    fun getPhoneNumber(): String {
        // An empty string stands in for a missing number, and callReferenceCardInquiryLine checks
        // for that before dialing.
        return appRepository.getHouseCardPhoneNumber() ?: ""
    }

    fun callReferenceCardInquiryLine(context: Context) {
        val phoneNumber = getPhoneNumber()
        // With an empty number nothing is opened. Hyphens are stripped, so "12-34" becomes
        // "tel:1234".
        if (phoneNumber.isNotEmpty()) {
            val url = "tel:${phoneNumber.replace("-", "")}"

            TransferUtils.openBrowser(context, url, firebaseAnalyticsUtils)
        }
    }

    fun getUnifyIdMailAddress(): String {
        // Returns an empty string when decryption yields null, so callers never receive null.
        return appPref.unifyIdMailAddress().decryptString(getApplication()) ?: ""
    }

}
