/*
 * Backs a withdrawal screen by loading point card details and by submitting the withdrawal
 * request. loadPointCardInfo fetches the app status first and fetches points only inside that
 * success callback, so PointCardInfo can be built from both responses. withdraw shows progress,
 * calls the repository, and on success clears saved preferences and the stored card token, asks to
 * delete the messaging token, then publishes the flag. Results reach observers only through the
 * two SingleLiveEvent getters. In loadPointCardInfo, failure handlers do nothing, so a failed call
 * leaves the event unset.
 */
package com.ixderix.passport.screen.setting.withdrawal

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.extensions.formatCardNumber
import com.ixderix.passport.extensions.formatWithSeparators
import com.ixderix.passport.extensions.getAppContext
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.DMPointModel
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.getDMPointCard
import com.ixderix.passport.models.response.isAlipayCard
import com.ixderix.passport.models.response.isRealUser
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.WithdrawalRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.Utils
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch

class WithdrawalViewModel(
    application: Application,
    private val appPref: AppPref,
    private val appStatusRepository: AppStatusRepository,
    private val passportRepository: PassportRepository,
    private val withdrawalRepository: WithdrawalRepository,
    private val applicationRepository: ApplicationRepository,
    private val creditCardRepository: CreditCardRepository
) : BaseHandleActivityViewModel(application) {

    /**
     * Set only when both fetches succeed, so observers get nothing when either call fails.
     */
    private val pointCardInfo = SingleLiveEvent<PointCardInfo?>()
    private val withdrawalResult = SingleLiveEvent<Boolean?>()

    fun loadPointCardInfo() {
        // Read once before launching, so both requests use the same id. The `!!` uses below throw
        // if the preference holds null.
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            appStatusRepository.fetchAppStatus(
                customerId = customerId!!,
                success = object : OnApiCallBack.OnSuccess<AppStatusResponse> {
                    override suspend fun onSucceed(statusCode: Int, appStatus: AppStatusResponse) {
                        // Nested so that appStatus is in scope when the card info is built. This
                        // call never runs when the status fetch fails.
                        passportRepository.fetchDmPoints(
                            customerId = customerId!!,
                            success = object : OnApiCallBack.OnSuccess<DMPointResponse> {
                                override suspend fun onSucceed(
                                    statusCode: Int,
                                    data: DMPointResponse
                                ) {
                                    // getDMPointCard() is forced non-null here, so a response
                                    // without a card throws instead of emitting.
                                    pointCardInfo.setValue(
                                        PointCardInfo(
                                            getAppContext(),
                                            appStatus,
                                            data.getDMPointCard()!!
                                        )
                                    )
                                }
                            },
                            failed = { _, _ -> },
                        )
                    }
                },
                failed = { _, _ -> }
            )
        }
    }

    fun getPointCardInfo(): SingleLiveEvent<PointCardInfo?> = pointCardInfo

    fun getApplicationInfo(): String? = applicationRepository.getWithdrawalAgreementUrl()

    fun getWithdrawalResult(): SingleLiveEvent<Boolean?> = withdrawalResult

    /**
     * Progress is turned on before the request and turned off on both the success and failure
     * paths.
     */
    fun withdraw(password: String, withdrawalFlag: Boolean?) {
        postProgress(true)
        viewModelScope.launch {
            val customerId = appPref.customerId().get()
            withdrawalRepository.withdraw(
                customerId,
                password,
                withdrawalFlag,
                success = object : OnApiCallBack.OnSuccess<Unit> {
                    override suspend fun onSucceed(statusCode: Int, data: Unit) {
                        postProgress(false)
                        // Local state is cleared before the result is emitted, so an observer
                        // reacting to the result already sees the cleared preferences and card
                        // token.
                        Utils.clearAllPrefs(getApplication())
                        creditCardRepository.clearCyvotecToken()
                        viewModelScope.launch {
                            FirebaseMessaging.getInstance().deleteToken()
                            // Emits the caller's own withdrawalFlag, null included, so observers
                            // get back the value they passed in.
                            withdrawalResult.setValue(withdrawalFlag)
                        }
                    }
                },
                failed = { _, _ ->
                    postProgress(false)
                }
            )
        }
    }

    /**
     * Computes every display string once at construction, so the getters only return stored
     * values. The context is used only to read the expiry date pattern.
     */
    class PointCardInfo(
        context: Context,
        appStatus: AppStatusResponse,
        pointCard: DMPointModel
    ) {
        private val alipayCard: Boolean = pointCard.isAlipayCard()
        /**
         * A null list gives an empty list, and null entries are dropped. Each remaining entry's
         * points follow the same real-user rule as pointText, and its date is reformatted with the
         * resource pattern.
         */
        private val expirations: List<PointExpiration> = pointCard.expirations?.filterNotNull().orEmpty().map {
            PointExpiration(formatPoint(appStatus.isRealUser(), it.expirePoint), DateUtils.reformatDate(it.expiredAt, context.getString(R.string.pattern_datetime_expired)))

        }.toList()
        /**
         * A card without a number shows a dash placeholder instead of a formatted number.
         */
        private val maskedCardNumber: String = pointCard.cardNumber?.formatCardNumber() ?: "−−−− −−−− −−−− −−−−"
        private val pointText: String = formatPoint(appStatus.isRealUser(), pointCard.point)

        // Points are only shown to real users; others see a placeholder.
        private fun formatPoint(isRealUser: Boolean, point: Int?): String {
            return if (isRealUser) {
                // A real user whose point value is null still sees the placeholder. For example, a
                // null point yields "--- --- ---" rather than a number.
                point?.formatWithSeparators() ?: "--- --- ---"
            } else {
                "--- --- ---"
            }
        }

        fun getMaskedCardNumber(): String = maskedCardNumber

        fun getExpirations(): List<PointExpiration> = expirations

        fun getPointText(): String = pointText

        fun isAlipayCard(): Boolean = alipayCard

        /**
         * Holds already formatted strings for one expiry row. Formatting and the real-user check
         * happen in the enclosing class.
         */
        class PointExpiration(
            private val point: String,
            private val date: String,
        ) {
            fun getDate(): String = date
            fun getPoint(): String = point
        }
    }
}
