/*
 * Runs the sign-in flow for a login screen and reports each outcome through single-shot events.
 * login first fetches the shop info list and only then signs in with Cognito. After sign-in it
 * reads the user's attributes and sets the customer status by comparing the stored customer id
 * with the one held in Cognito. Failures go out as AWSData values on awsDataEvent, and the final
 * state goes out on customerStatusEvent. A preference reset happens only if postAuthSucceed(true)
 * was called before the attribute callback runs.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.response.ShopInfoResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.RegisterInfoRepository
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.repositories.UserRepository_
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AWSErrorDataUtils
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.CheckInPref_
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.CreditCardUtils
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.TempPref_
import kotlinx.coroutines.launch
import com.ixderix.passport.apis.base.OnApiCallBack as ApiCallBack

class LoginViewModel : AndroidViewModel {
    /**
     * Carries failures: a fixed SIGN_IN_ code when the shop fetch, attribute read or customer id
     * update fails, or the value mapped by AWSErrorDataUtils when the Cognito login itself fails.
     */
    val awsDataEvent = SingleLiveEvent<AWSData>()
    val stringEvent = SingleLiveEvent<String>()
    val customerStatusEvent = SingleLiveEvent<CustomerStatus>()
    val booleanEvent = SingleLiveEvent<Boolean>()
    val clearTypeEvent = SingleLiveEvent<ClearType>()

    private val appPref: AppPref_
    private val checkInPref: CheckInPref_
    private val tempPref: TempPref_
    private val cognitoUtils: AWSCognitoUtils
    private val applicationRepository: ApplicationRepository
    private val userRepository: UserRepository
    private val customerInfoRepository: RegisterInfoRepository

    /**
     * Builds each store and helper from the application; the second constructor lets a caller pass
     * every dependency in instead.
     */
    constructor(application: Application) : super(application) {
        appPref = AppPref_(application)
        checkInPref = CheckInPref_(application)
        tempPref = TempPref_(application)
        cognitoUtils = AWSCognitoUtils_.getInstance(application)
        applicationRepository = ApplicationRepository_.getInstance(application)
        userRepository = UserRepository_.getInstance(application)
        customerInfoRepository = RegisterInfoRepository_.getInstance(application)
    }

    constructor(
        application: Application,
        appPref_: AppPref_,
        checkInPref_: CheckInPref_,
        tempPref_: TempPref_,
        awsCognitoUtils_: AWSCognitoUtils_,
        appRepository_: ApplicationRepository,
        userRepository_: UserRepository_,
        infoRepository_: RegisterInfoRepository_
    ) : super(application) {
        this.appPref = appPref_
        this.checkInPref = checkInPref_
        this.tempPref = tempPref_
        cognitoUtils = awsCognitoUtils_
        applicationRepository = appRepository_
        this.userRepository = userRepository_
        customerInfoRepository = infoRepository_
    }

    /**
     * Decides the status in three cases. Cognito holds a customer id: its register info is
     * fetched, and a non-blank country code gives Completed and stores that id locally. Cognito
     * holds an id but the country code is blank or missing: a non-blank local id is written to
     * Cognito, otherwise the Cognito id is stored locally. Cognito holds no id: a non-blank local
     * id is written to Cognito. Those last cases end in NeedFirstAttribute. Example: Cognito "C1",
     * local blank, country code null, so "C1" is stored and NeedFirstAttribute is sent.
     */
    private fun checkCustomerStatus(attributes: CognitoUserAttributes) {
        val currentId = appPref.customerId().get()
        val cognitoId = attributes.attributes?.get("custom:customer_id")

        if (cognitoId.isNullOrBlank().not()) {
            if (cognitoId != null) {
                getCountryCode(cognitoId, {
                    if (it.isNullOrBlank()) {
                        // Here the local id wins: Cognito is overwritten with it and cognitoId is
                        // not saved locally.
                        if (currentId.isNotBlank()) {
                            cognitoUtils.updateCustomerId(
                                currentId,
                                false,
                                {
                                    customerStatusEvent.value = CustomerStatus.NeedFirstAttribute
                                },
                                {
                                    awsDataEvent.value = AWSData.SIGN_IN_UPDATE_DETAIL_OTHER
                                })
                        } else {
                            appPref.customerId().put(cognitoId)
                            customerStatusEvent.value = CustomerStatus.NeedFirstAttribute
                        }
                    } else {
                        //now user status is completed
                        appPref.customerId().put(cognitoId)
                        customerStatusEvent.value = CustomerStatus.Completed
                    }
                }, {
                    awsDataEvent.value = AWSData.SIGN_IN_UPDATE_DETAIL_OTHER
                })
            }
        } else {
            if (currentId.isNotBlank()) {
                cognitoUtils.updateCustomerId(currentId, false, {
                    customerStatusEvent.value = CustomerStatus.NeedFirstAttribute
                }, {
                    awsDataEvent.value = AWSData.SIGN_IN_UPDATE_DETAIL_OTHER
                })
            } else {
                customerStatusEvent.value = CustomerStatus.NeedFirstAttribute
            }
        }
    }

    /**
     * Turns the repository's callback objects into plain lambdas; a null CustomerModel reaches
     * onSuccess as a null code, which the caller treats the same as a blank one.
     */
    private fun getCountryCode(
        userId: String,
        onSuccess: (countryCode: String?) -> Unit,
        onFailed: () -> Unit
    ) {
        customerInfoRepository.getRegisterInfo(this, userId, OnApiCallBack.OnSuccess<CustomerModel?> { _, result ->
            onSuccess(result?.countryCode)
        }, OnApiCallBack.OnFailed { _, _ ->
            onFailed()
        })
    }

    /**
     * Steps run in a fixed order: Cognito login, then the attribute read, then the status check.
     * Each step starts only inside the previous step's success callback.
     */
    private fun signInWithCognito(userId: String, passwordStr: String) {
        //call cognito
        cognitoUtils.login(userId, passwordStr, {
            // The mail address is emptied as soon as login succeeds, so it stays empty even if the
            // attribute read then fails.
            appPref.mailAddress().put("")
            cognitoUtils.getUserAttributes(userId,
                { result ->
                    val resultValue = result?.attributes

                    // A missing result and a result without an attribute map both end the flow
                    // with the same error code.
                    if (result == null || resultValue == null) {
                        awsDataEvent.value = AWSData.SIGN_IN_GET_DETAIL_OTHER
                    } else {
                        // A user whose ID change is in progress and who has no customer_id yet is
                        // signed out again, with the user id kept as the pending id change and sent
                        // on stringEvent, so no customer status is reported.
                        if (resultValue["custom:id_changing"] == "true" && resultValue["custom:customer_id"] == null) {
                            appPref.tempChangeUserId().put(userId)
                            cognitoUtils.signOut()
                            stringEvent.value = userId
                        } else {
                            // The reset runs only when booleanEvent holds true; null and
                            // false both skip it.
                            if (booleanEvent.value == true) {
                                clearTypeEvent.value = if (clearPrefsAndHasCard()) ClearType.All else ClearType.SkipCreditCard
                            }
                            // These writes come after any reset, so appPref.clear() cannot wipe
                            // them. checkCustomerStatus also reads customerId only after the
                            // reset, so after a reset it sees the cleared store.
                            LoginUtils.saveLoginUserId(getApplication<Application>(), userId)
                            appPref.retryMailAddress().put("")
                            checkCustomerStatus(result)
                        }
                    }
                },
                {
                    awsDataEvent.value = AWSData.SIGN_IN_GET_DETAIL_OTHER
                })
        }, {
            awsDataEvent.value = AWSErrorDataUtils.handleError(it)
        })
    }

    /**
     * Card presence is checked before anything is cleared. True from any of the three card types
     * selects ClearType.All at the call site, and false selects SkipCreditCard.
     */
    private fun clearPrefsAndHasCard(): Boolean {
        val hasCard = CreditCardUtils.hasCard(getApplication<Application>(), CreditCardType.CreditCard)
                || CreditCardUtils.hasCard(getApplication<Application>(), CreditCardType.GoldCard)
                || CreditCardUtils.hasCard(getApplication<Application>(), CreditCardType.LoyalCard)

        // keep these app-wide values across the reset
        val schemaVersion = appPref.schemaVersion().get()
        val termOfUseUpdateAt = appPref.termOfUseUpdateAt().get()
        val privacyPolicyUpdateAt = appPref.privacyPolicyUpdateAt().get()
        val notificationId = appPref.notificationId().get()
        val authSucceed = appPref.authSucceed().get()
        val shopAllBenefitsSet = appPref.shopAllBenefitsSet().get()
        val shopAllReservesSet = appPref.shopAllReservesSet().get()
        // Only the seven values read above survive the clear. Any other key that must outlast a
        // reset has to be read before this line and put back after it.
        appPref.clear()
        appPref.schemaVersion().put(schemaVersion)
        appPref.termOfUseUpdateAt().put(termOfUseUpdateAt)
        appPref.privacyPolicyUpdateAt().put(privacyPolicyUpdateAt)
        appPref.notificationId().put(notificationId)
        appPref.authSucceed().put(authSucceed)
        appPref.shopAllBenefitsSet().put(shopAllBenefitsSet)
        appPref.shopAllReservesSet().put(shopAllReservesSet)
        // The check-in and temp stores are emptied with nothing kept.
        checkInPref.clear()
        tempPref.clear()

        return hasCard
    }

    /**
     * Picks the id by precedence: the mail address from LoginUtils if it is non-null, then userId
     * if it is not blank, then Cognito's current user id, then "". Example: no stored mail and
     * userId " " falls through to the Cognito id.
     */
    fun getLoginUserId(userId: String?): String {
        return LoginUtils.getMailAddress(getApplication<Application>()) ?: if (userId.isNullOrBlank().not())
            userId!!
        else
            cognitoUtils.getUserId() ?: ""
    }

    /**
     * When the shop info fetch fails, awsDataEvent gets SIGN_IN_GET_DETAIL_OTHER and Cognito is
     * never called.
     */
    fun login(userId: String, passwordStr: String) {
        viewModelScope.launch { applicationRepository.fetchShopInfoList(
            ApiCallBack.OnSuccess<ShopInfoResponse> { _, _ ->
                signInWithCognito(userId, passwordStr)
            },
            ApiCallBack.OnFailed { _, _ ->
                awsDataEvent.value = AWSData.SIGN_IN_GET_DETAIL_OTHER
            }, false) }
    }

    /**
     * Observers are not the only readers: signInWithCognito reads this value back on a later login
     * to decide whether to reset the stores.
     */
    fun postAuthSucceed(flag: Boolean) {
        booleanEvent.value = flag
    }

    /**
     * Completed is sent only when the stored customer has a non-blank country code.
     * NeedFirstAttribute covers every other path that gets through without an error.
     */
    enum class CustomerStatus { Completed, NeedFirstAttribute }
    enum class ClearType { All, SkipCreditCard }
}
