/*
 * Loads the customer's app status and turns it into a credit-card registration type plus a
 * reference-card dialog flag for the introduction screen. checkPaymentStatus shows progress and
 * fetches the status. If payment registration is incomplete, it makes one more customer-info
 * request before applying the result. updateStatus publishes both values. navigateToNext reads the
 * published type to choose a navigation action, so it depends on a status check having already
 * posted a value.
 */
package com.ixderix.passport.screen.creditcard.introduction

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreditCardIntroductionViewModel(
    application: Application,
    /** アプリ内データ保持用 */
    private val appPref: AppPref,
    private val appRepository: ApplicationRepository,
    private val appStatusRepository: AppStatusRepository,
    private val creditCardRepository: CreditCardRepository,
) : BaseHandleFragmentViewModel(application) {
    /**
     * Stays unset until updateStatus posts a value. Until then navigateToNext sees null and takes
     * its else branch.
     */
    private val mutableRegistrationType = MutableLiveData<CreditCardRegistrationType>()
    val registrationType: LiveData<CreditCardRegistrationType> get() = mutableRegistrationType

    /**
     * Starts from the default CreditCardIntroductionUiState. Only updateStatus and
     * clearReferenceCardFlag change it, each by copying one field.
     */
    private val mutableUiState = MutableStateFlow(CreditCardIntroductionUiState())

    /** 画面UIの状態 */
    val uiState: StateFlow<CreditCardIntroductionUiState> get() = mutableUiState

    /**
     * 決済ステータスを取得し、登録種類を決定する
     */
    fun checkPaymentStatus() {
        // 最終ページの記録が45なら40に戻す
        if (appPref.lastPage().get() == 45) {
            appPref.lastPage().put(40)
        }
        // Progress is hidden only inside the success callbacks below, right before updateStatus
        // runs in each branch.
        showProgress()

        // The id is read once before the coroutine starts. The !! operator throws a
        // NullPointerException if no customer id is stored.
        val id = appPref.customerId().get()
        viewModelScope.launch {
            appStatusRepository.fetchAppStatus(
                id!!,
                false,
                false,
                object : OnApiCallBack.OnSuccess<AppStatusResponse> {
                    override suspend fun onSucceed(
                        tag: Int,
                        response: AppStatusResponse
                    ) {
                        // Built from the stored preferences and the fresh response. Every later
                        // decision in this callback reads from this one object.
                        val status = CustomerStatus(appPref, response)
                        // ステータスと合わない場合パスコードと生体認証設定は削除する
                        if (status.paymentStatus != CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE) {
                            // For any payment status other than PAYMENT_PRIMARY_PHONE, the stored
                            // PIN becomes an empty string and biometrics is turned off.
                            appPref.paymentPinCode().put("")
                            appPref.paymentUseBiometrics().put(false)
                        }

                        // 決済登録が未完了の場合
                        if (status.isPaymentIncomplete) {
                            // The response of this request is not read. Its success only gates
                            // clearing the SMS phone number and applying the status captured
                            // above.
                            creditCardRepository.requestCustomerInfo(id!!,
                                object : OnApiCallBack.OnSuccess<CommonResponse> {
                                    override suspend fun onSucceed(tag: Int, response: CommonResponse) {
                                        hideProgress()
                                        // SMS継続用の電話番号をクリア
                                        appPref.cryptContinueSmsPhoneNumber().put("")
                                        updateStatus(status)
                                    }
                                }, { _, _ -> })
                        } else {
                            hideProgress()
                            updateStatus(status)
                        }
                    }
                },
                null
            ) { _, _ -> }
        }
    }

    /**
     * 参照カードの表示状態と登録種類を更新する
     */
    private fun updateStatus(status: CustomerStatus) {
        // For example, a referenceCardCount of 2 sets the flag to true, and 0 sets it to false.
        mutableUiState.update { it.copy(isShowReferenceCreditCardDialog = status.referenceCardCount > 0) }
        val paymentTermsUpdate = status.checkPaymentTermsUpdate(appRepository.getTermsOfPayServiceUpdatedAt())
        // paymentCardCount decides first, so 0 cards gives TYPE_1ST_CARD even when the terms have
        // been updated. With 1 card and an updated terms date, the result is
        // TYPE_2ND_CARD_WITH_TERMS.
        val type = if (status.paymentCardCount == 0) {
            // 1枚目の登録
            CreditCardRegistrationType.TYPE_1ST_CARD
        } else {
            if (paymentTermsUpdate)
            // 2枚目の登録で規約更新あり
                CreditCardRegistrationType.TYPE_2ND_CARD_WITH_TERMS
            else
            // 2枚目の登録で規約更新なし
                CreditCardRegistrationType.TYPE_2ND_CARD
        }
        // postValue is used because this runs from a suspend API callback. The value reaches
        // observers later on the main thread, not immediately.
        mutableRegistrationType.postValue(type)
    }

    fun clearReferenceCardFlag() {
        // Resets only the dialog flag, so a collector of uiState stops seeing it as true after
        // handling it.
        mutableUiState.update { it.copy(isShowReferenceCreditCardDialog = false) }
    }

    fun navigateToNext() {
        // Only TYPE_2ND_CARD goes straight to the card input. TYPE_1ST_CARD,
        // TYPE_2ND_CARD_WITH_TERMS and a type not yet set all go to the pay-service terms screen.
        when (registrationType.value) {
            // Only an exact TYPE_2ND_CARD match takes actionOpenRegistration; every other value,
            // null included, takes actionOpenRegistrationInput.
            CreditCardRegistrationType.TYPE_2ND_CARD
            -> {
                navigate(
                    CreditCardIntroductionFragmentDirections.actionOpenRegistration()
                )
            }
            else -> {
                val action =
                    CreditCardIntroductionFragmentDirections.actionOpenRegistrationInput()
                navigate(action)
            }
        }
    }
}
