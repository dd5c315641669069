/*
 * Runs the login sequence for login screens. authorize obtains a code and two session values, and
 * getAccessToken exchanges them for a token using a device ID, then stores the sign-up response
 * and encrypted identity values. checkAppStatus then fetches the customer's status, picks a
 * NextFlowType, sends the language and then the mail address to the server, and only then
 * publishes the choice through nextFlowEvent. When the mail address differs from the stored one,
 * preferences are reset except for a kept set, and whether a local card existed is carried to the
 * flow choice through shouldDeleteLocalCreditCard.
 */
package com.ixderix.passport.screen.login

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.encryptAndStore
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.extensions.saveSignUpResponse
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.SignUpResponse
import com.ixderix.passport.models.response.checkPaymentStatus
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.LoginRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CheckInPref
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.CreditCardUtils
import com.ixderix.passport.utils.LanguageUtils
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.TempPref
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.utils.isLocked
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.UUID

/**
 * Subclasses start the sequence through the protected authorize. Each network step is launched in
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
open class BaseLoginFragmentViewModel(
    application: Application,
    private val appPref: AppPref,
    private val appRepository: ApplicationRepository,
    private val appStatusRepository: AppStatusRepository,
    private val loginRepository: LoginRepository,
) : BaseHandleFragmentViewModel(application) {

    /**
     * Set only in the putToken success callback when the mail address is mismatched, before
     * checkAppStatus is called in that same callback, so the flow choice sees the value for the
     * current login. Otherwise it stays false.
     */
    private var shouldDeleteLocalCreditCard = false
    private fun checkAppStatus(customerId: String, mailAddress: String) {
        viewModelScope.launch {
            appStatusRepository.fetchAppStatus(
                customerId,
                success = OnApiCallBack.OnSuccess { statusCode, data ->
                val appStatus = data as AppStatusResponse
                // Computed before the branch because every branch except the first uses it.
                val paymentStatus = appStatus.checkPaymentStatus(appPref)
                // A null or blank countryCode routes to the first-attribute flow before any
                // payment check, with the last page set to 30.
                val nextFlow = if (appStatus.countryCode.isNullOrBlank()) {
                    // ここは初めてログイン（アカウント作成）時に来る
                    Utils.updateLastPage(appPref, 30)
                    NextFlowType.NEED_FIRST_ATTRIBUTE
                } else {
                    // Branch order decides ties. For example, a primary-phone payment status with
                    // the PIN check unlocked and shouldDeleteLocalCreditCard true falls through to
                    // HOME_WITH_DELETE_LOCAL_CREDIT_CARD. The RESTORE_PAYMENT_PIN_CODE branch is
                    // the only one that leaves the last page unchanged.
                    when {
                        paymentStatus == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE
                                && LockPref(getApplication()).isLocked(
                            LockPref.Tag.CHECK_PIN_CODE
                        ) -> {
                            NextFlowType.RESTORE_PAYMENT_PIN_CODE
                        }

                        paymentStatus == CustomerStatus.PaymentStatus.PAYMENT_SECONDARY_PHONE -> {
                            Utils.updateLastPage(appPref, 50)
                            NextFlowType.CHECK_MOVE_PAYMENT_PRIMARY_PHONE
                        }

                        shouldDeleteLocalCreditCard -> {
                            Utils.updateLastPage(appPref, 100)
                            NextFlowType.HOME_WITH_DELETE_LOCAL_CREDIT_CARD
                        }

                        else -> {
                            Utils.updateLastPage(appPref, 100)
                            NextFlowType.HOME
                        }
                    }
                }

                // The language code is taken from the device's default locale at the moment the
                // status arrives.
                val locale = Locale.getDefault()
                val code = LanguageUtils.toAppLanguageCode(locale)
                // The calls are nested so that the mail address is posted only after the language
                // call's callback runs, and the flow event is posted only after the mail-address
                // callback runs. If either callback never runs, no flow event is emitted.
                appRepository.putLanguageWithCallback(
                    customerId,
                    code
                ) {
                    viewModelScope.launch {
                        appRepository.postMailAddress(
                            customerId,
                            mailAddress
                        ) {
                            postNextFlow(nextFlow)
                        }
                    }
                }
            },
                failed = OnApiCallBack.OnFailed { _, _ -> hideProgress() })
        }
    }

    /**
     * Returns whether any of the three card types exists, and checks this before any preference is
     * cleared.
     */
    private fun clearPrefsAndCheckCards(): Boolean {
        // 保持するprefとリセットするprefを分ける
        val hasCard = CreditCardUtils.hasCard(getApplication(), CreditCardType.CreditCard) ||
                CreditCardUtils.hasCard(getApplication(), CreditCardType.GoldCard) ||
                CreditCardUtils.hasCard(getApplication(), CreditCardType.LoyalCard)
        // Every kept value is read before clear() and written back after it. To keep another
        // preference, add both a read here and a put below.
        val schemaVersion = appPref.schemaVersion().get()
        val termsOfUseUpdateAt = appPref.termOfUseUpdateAt().get()
        val privacyPolicyUpdateAt = appPref.privacyPolicyUpdateAt().get()
        val notificationId = appPref.notificationId().get()
        val authSucceed = appPref.authSucceed().get()
        val shopAllBenefits = appPref.shopAllBenefitsSet().get()
        val shopAllReserves = appPref.shopAllReservesSet().get()

        // Wipes all of appPref, so any value not read above is lost.
        appPref.clear()
        appPref.schemaVersion().put(schemaVersion)
        appPref.termOfUseUpdateAt().put(termsOfUseUpdateAt)
        appPref.privacyPolicyUpdateAt().put(privacyPolicyUpdateAt)
        appPref.notificationId().put(notificationId)
        appPref.authSucceed().put(authSucceed)
        appPref.shopAllBenefitsSet().put(shopAllBenefits)
        appPref.shopAllReservesSet().put(shopAllReserves)

        // The check-in and temp stores are cleared in full, with nothing kept.
        CheckInPref(getApplication()).clear()
        TempPref(getApplication()).clear()
        return hasCard
    }

    private fun getAccessToken(
        code: String,
        unifyIdSid: String,
        unifyIdSidSsoCaptcha: String,
        mailAddress: String,
    ) {
        // 異なるメールアドレスなのか同一アドレスなのか判定
        val isMailAddressMismatch =
            LoginUtils.isMailAddressMismatch(getApplication(), mailAddress)
        // A mismatched address gets a fresh random ID and is treated as a different device.
        // Otherwise the stored payment card device ID is reused or created, and the !! throws if
        // that helper yields null.
        val tempDeviceId = if (isMailAddressMismatch) {
            // 異なる端末としてIDを発行する
            UUID.randomUUID().toString()
        } else {
            // 同端末としてIDを生成する or 発行済みのIDを利用する
            // 下記処理は、決済用の端末IDを利用する
            appPref.getOrCreatePaymentCardDeviceId()!!
        }

        viewModelScope.launch {
            // The preference reset runs before the response and identity values are saved, so the
            // reset cannot erase them. No failure callback is passed here.
            loginRepository.putToken(code, tempDeviceId, OnApiCallBack.OnSuccess { _, data ->
                if (isMailAddressMismatch) {
                    // 異なるメールアドレスなので保持するprefとリセットするprefを分けてリセットする
                    shouldDeleteLocalCreditCard = clearPrefsAndCheckCards()
                }

                // The cast throws if the repository delivers anything other than a SignUpResponse.
                val response = data as SignUpResponse

                appPref.saveSignUpResponse(
                    getApplication(),
                    response
                )
                appPref.unifyIdSid().encryptAndStore(
                    getApplication(),
                    unifyIdSid
                )
                appPref.unifyIdSidSsoCaptcha().encryptAndStore(
                    getApplication(),
                    unifyIdSidSsoCaptcha
                )
                appPref.unifyIdMailAddress()
                    .encryptAndStore(getApplication(), mailAddress)

                // The ID used for the token becomes the stored payment card device ID, so after a
                // mismatch the random UUID replaces the earlier one.
                appPref.paymentCardDeviceId().put(tempDeviceId)
                appPref.mailAddress().put("")
                // The customer ID from the fresh token response drives the status fetch and both
                // follow-up calls.
                checkAppStatus(response.customerId, mailAddress)
            })
        }
    }

    /**
     * A null code is passed on as an empty string. A failure only hides progress.
     */
    protected fun authorize(mailAddress: String) {
        viewModelScope.launch {
            loginRepository.authorize({ code, unifyIdSid, unifyIdSidSsoCaptcha ->
                getAccessToken(code.orEmpty(), unifyIdSid, unifyIdSidSsoCaptcha, mailAddress)
            }, { hideProgress() })
        }
    }

    /**
     * Temporary user info is cleared before the event is set, so observers reacting to the event
     * find it already gone.
     */
    private fun postNextFlow(nextFlowType: NextFlowType) {
        LoginUtils.clearAllTempUserInfo(getApplication())
        nextFlowEvent.value = nextFlowType
    }


    /**
     * region event
     */
    val loginErrorEvent = SingleLiveEvent<LoginError>()
    /**
     * Set only by postNextFlow, on the success path after the language and mail-address calls.
     */
    val nextFlowEvent = SingleLiveEvent<NextFlowType>()
    /**
     * endregion
     */

    /**
     * region model
     */
    abstract class LoginError private constructor(
        private val errorCode: Int,
        val resultCode: String,
        val messageResId: Int,
    ) {
        // The private constructor means instances come only from these nested subclasses.
        // errorCode is kept private, while resultCode and messageResId are exposed.
        class UnifyIdCommonError(errorCode: Int, resultCode: String) :
            LoginError(errorCode, resultCode, R.string.msg_unify_id_common_error)

        class UnifyIdInvalidParameterError(errorCode: Int, resultCode: String) :
            LoginError(errorCode, resultCode, R.string.msg_unify_id_invalid_parameter_error)

        class UnifyIdAccountLockedError(errorCode: Int, resultCode: String) :
            LoginError(errorCode, resultCode, R.string.msg_unify_id_account_locked_error)

        // Shares the common error message rather than having its own.
        class UnifyIdPrepareLoginError(errorCode: Int, resultCode: String) :
            LoginError(errorCode, resultCode, R.string.msg_unify_id_common_error)
    }
    /**
     * The value chosen in checkAppStatus and delivered through nextFlowEvent.
     */
    enum class NextFlowType {
        HOME,
        HOME_WITH_DELETE_LOCAL_CREDIT_CARD,
        RESTORE_PAYMENT_PIN_CODE,
        CHECK_MOVE_PAYMENT_PRIMARY_PHONE,
        NEED_FIRST_ATTRIBUTE
    }
    /**
     * endregion
     */

    /**
     * region method
     */
    fun updateTempDeviceId() {
        // Reads the repository's cached status. If no status has been loaded, null is stored as
        // is.
        val tempDeviceId = appStatusRepository.appStatus.value?.deviceId
        appPref.tempDeviceId().put(tempDeviceId)
    }
    /**
     * endregion
     */

}
