/*
 * Runs the sign-up screen's account flow against Cognito: registration, confirmation code check
 * and resend, login after registration, and storing the customer id. It also handles promotion
 * codes and the residence country list. No method returns its result. Each one posts what it
 * learns to a SingleLiveEvent that the screen observes, and failures are first mapped through
 * AWSErrorDataUtils.handleError. The promotion list loaded by getPromotionConstant is what
 * updatePromoCodeType matches typed input against. submitPromoCode reads the shared companion
 * values at the moment it is called.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import com.ixderix.passport.apis.base.OnApiCallBack as ApiCallBack
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes
import com.ixderix.passport.callbacks.ConfrimCodeCallBack
import com.ixderix.passport.callbacks.ResendConfirmCodeCallBack
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.models.request.PromoCodeRequest
import com.ixderix.passport.models.request.PromotionCodeRequest
import com.ixderix.passport.models.response.CountryListResponse
import com.ixderix.passport.models.response.PromotionCode
import com.ixderix.passport.models.response.PromotionConstant
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.BearShopRepository
import com.ixderix.passport.repositories.BearShopRepository_
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.repositories.UserRepository_
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AWSErrorDataUtils
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LanguageUtils
import com.ixderix.passport.utils.Utils
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * There are two constructors. The first looks up every repository and utility through getInstance
 * and creates its own promo events. The second takes all of these as arguments, so the events it
 * is given replace the ones the ViewModel would otherwise create.
 */
class SignUpViewModel : AndroidViewModel {
    private val appPref: AppPref_
    private var awsCognitoUtils: AWSCognitoUtils
    private val applicationRepository: ApplicationRepository
    private val userRepository: UserRepository
    private val bearShopRepository: BearShopRepository

    /**
     * Receives the username and password that the sign-up call hands to its third callback, packed
     * under the keys "name" and "password".
     */
    val bundleEvent: SingleLiveEvent<Bundle> = SingleLiveEvent()
    val signUpResultEvent: SingleLiveEvent<AWSData> = SingleLiveEvent()
    val confirmResultEvent: SingleLiveEvent<AWSData> = SingleLiveEvent()
    val resendResultEvent: SingleLiveEvent<AWSData> = SingleLiveEvent()
    val autoLoginResultEvent: SingleLiveEvent<AWSData> = SingleLiveEvent()
    /**
     * These three are kept private and exposed through getter methods, because the second
     * constructor can supply them from outside.
     */
    private val promoCodeTypeEvent: SingleLiveEvent<PromoCodeType>
    private val promotionCheckEvent: SingleLiveEvent<Boolean>
    private val promotionConstantEvent: SingleLiveEvent<PromotionConstant>
    private val promoSendResultEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val unusedEvent: SingleLiveEvent<AWSData> = SingleLiveEvent()
    val updateCustomerIdResultEvent: SingleLiveEvent<AWSData> = SingleLiveEvent()

    /**
     * These are shared by every instance and are read only by submitPromoCode. They must be set
     * before it runs, and any left null go into the request as empty text.
     */
    companion object {
        var promoCode: String? = null
        var countryCode: String? = null
        var mostUsedShopId: String? = null
    }

    /**
     * updatePromoCodeType picks the value. Disable means the prefix matched nothing or was not
     * exactly three characters. ShortPromoCode means the matched entry's length is 3.
     * LongPromoCode covers any other length.
     */
    enum class PromoCodeType {
        Disable, // 無効なプロモコード
        ShortPromoCode,
        LongPromoCode
    }

    /**
     * Posts true once the promotion code request succeeds; promoFailedCallback posts false for a
     * failure. Observers of promoSendResultEvent therefore get one Boolean per submit.
     */
    private val promoSuccessCallback = ApiCallBack.OnSuccess<PromotionCodeRequest> { _, _ ->
        promoSendResultEvent.value = true
    }

    private val promoFailedCallback =
        ApiCallBack.OnFailed { _, _ ->
            promoSendResultEvent.value = false
        }

    /**
     * Copies the request into a PromotionCodeRequest, turning each null field into an empty
     * string. Launching in viewModelScope cancels the call when the ViewModel is cleared.
     */
    private fun sendPromoCode(promoCodeRequest: PromoCodeRequest) {
        viewModelScope.launch { userRepository.applyPromotionCode(PromotionCodeRequest(promoCodeRequest.customerId.orEmpty(), promoCodeRequest.promoCode.orEmpty(), promoCodeRequest.countryCode.orEmpty(), promoCodeRequest.mostUsedShopId.orEmpty()), promoSuccessCallback, promoFailedCallback) }
    }

    constructor(application: Application) : super(application) {
        appPref = AppPref_(application)
        awsCognitoUtils = AWSCognitoUtils_.getInstance(application)
        applicationRepository = ApplicationRepository_.getInstance(application)
        userRepository = UserRepository_.getInstance(application)
        bearShopRepository = BearShopRepository_.getInstance(application)
        promoCodeTypeEvent = SingleLiveEvent()
        promotionCheckEvent = SingleLiveEvent()
        promotionConstantEvent = SingleLiveEvent()
    }

    /**
     * awsUtils is typed as AWSCognitoUtils_ but is stored in the field declared as
     * AWSCognitoUtils.
     */
    constructor(
        application: Application,
        appPref: AppPref_,
        awsUtils: AWSCognitoUtils_,
        appRepository: ApplicationRepository,
        userRepository: UserRepository,
        bearShopRepository: BearShopRepository,
        endEditTextEnableEvent: SingleLiveEvent<PromoCodeType>,
        promotionCheckEvent: SingleLiveEvent<Boolean>,
        promotionConstant: SingleLiveEvent<PromotionConstant>
    ) : super(application) {
        this.appPref = appPref
        this.awsCognitoUtils = awsUtils
        this.applicationRepository = appRepository
        this.userRepository = userRepository
        this.bearShopRepository = bearShopRepository
        this.promoCodeTypeEvent = endEditTextEnableEvent
        this.promotionCheckEvent = promotionCheckEvent
        this.promotionConstantEvent = promotionConstant
    }

    private fun postCredentialBundle(username: String, password: String) {
        val bundle = Bundle().also {
            it.putString("name", username)
            it.putString("password", password)
        }
        bundleEvent.value = bundle
    }

    /**
     * The language attribute comes from the device's default locale at the moment of the call, not
     * from any stored setting.
     */
    private fun signUpAws(username: String, password: String) {
        val userAttributes = CognitoUserAttributes()

        userAttributes.addAttribute("custom:language", LanguageUtils.getLanguage(Locale.getDefault()))
        // Three callbacks are passed: success posts SUCCESS, failure posts the mapped error, and
        // the third forwards the username and password to bundleEvent.
        awsCognitoUtils.signUp(
            username,
            password,
            userAttributes,
            { signUpResultEvent.value = AWSData.SUCCESS },
            { e ->
                signUpResultEvent.value = AWSErrorDataUtils.handleError(e)
            },
            { user: String, pass: String ->
                postCredentialBundle(user, pass)
            }
        )
    }

    /** メールアドレス、パスワードでユーザの登録  */
    fun signUp(userName: String, passwordStr: String) {
        signUpAws(userName, passwordStr)
    }

    /** 入力されたメールアドレスが正しいかどうか確認  */
    fun isValidMailAddress(mailAddress: String): Boolean {
        // An address counts as valid only when validateEmail returns an empty result. isMember is
        // false because the user has no account yet.
        return InputRuleUtils.validateEmail(mailAddress, isMember = false).isEmpty()
    }

    /**
     * Success and failure are both posted to autoLoginResultEvent. Failures are mapped through
     * handleError.
     */
    fun autoLoginAfterRegister(userName: String, password: String) {
        awsCognitoUtils.login(
            userName,
            password,
            { autoLoginResultEvent.value = AWSData.SUCCESS },
            { e ->
                autoLoginResultEvent.value = AWSErrorDataUtils.handleError(e)
            }
        )
    }


    fun resendConfirmCode(userName: String) {
        // The user object is looked up by name each time, so a resend needs only the username that
        // was used to sign up.
        val cognitoUser = awsCognitoUtils.getCognitoUser(userName)
        cognitoUser.resendConfirmationCode(
            ResendConfirmCodeCallBack(
                { resendResultEvent.value = AWSData.SUCCESS },
                { e ->
                    resendResultEvent.value = AWSErrorDataUtils.handleError(e)
                }
            )
        )
    }

    /** 入力された確認コードが正しいかどうか確認 */
    fun confirmSignUpWithCode(userName: String, confirmCode: String) {
        val cognitoUser = awsCognitoUtils.getCognitoUser(userName)
        cognitoUser.confirmSignUp(
            confirmCode,
            true,
            ConfrimCodeCallBack(
                {
                    // The authSucceed flag is written before SUCCESS is posted, so any observer
                    // reacting to confirmResultEvent already sees it set.
                    appPref.authSucceed().put(true)
                    confirmResultEvent.value = AWSData.SUCCESS
                },
                { e ->
                    confirmResultEvent.value =
                        AWSErrorDataUtils.handleError(e)
                }
            )
        )
    }

    /**
     * Works out the code type from a three-character prefix and the text typed after it. Take a
     * list entry with promotionCode "XYZ" and length 8. Input "XYZ" plus "12345" gives
     * LongPromoCode, and since 3+5=8 the check is true. Input "XYZ" plus "12" gives LongPromoCode
     * with the check false. An entry with length 3 is always checked once its prefix matches. A
     * promotion list that has not loaded, or a prefix of any other length, yields Disable.
     */
    fun updatePromoCodeType(leadString: String, endString: String) {
        // If the promotion data has not loaded, or promotionCodes is not a List, this is null and
        // the result falls to Disable.
        val promotionCodes = promotionConstantEvent.value?.promotionCodes
            .let { if (it is List<PromotionCode>) it else null }

        var isPromotionChecked = false

        promoCodeTypeEvent.value =
            if (promotionCodes != null && leadString.length == 3) {
                val promoCodeString = leadString + endString
                var promoCodeType = PromoCodeType.Disable

                // Only the first entry whose prefix equals leadString is used. If none matches,
                // promoCodeType stays Disable and the check stays false.
                promotionCodes.find { leadString == it.promotionCode }
                    ?.let { promotionCode ->
                        promoCodeType = when (promotionCode.length) {
                            3 -> {
                                isPromotionChecked = true
                                PromoCodeType.ShortPromoCode
                            }
                            else -> PromoCodeType.LongPromoCode
                        }
                        // the whole code has been entered
                        if (promotionCode.length == promoCodeString.length) {
                            isPromotionChecked = true
                        }
                    }
                promoCodeType
            } else {
                PromoCodeType.Disable
            }

        // This is posted after the type on every call, including false when the type is Disable.
        promotionCheckEvent.value = isPromotionChecked
    }





    fun getPromoCodeTypeEvent(): SingleLiveEvent<PromoCodeType> = promoCodeTypeEvent

    fun getPromotionConstantEvent(): SingleLiveEvent<PromotionConstant> = promotionConstantEvent

    fun getPromotionCheckEvent(): SingleLiveEvent<Boolean> = promotionCheckEvent

    fun getPromoSendResultEvent(): SingleLiveEvent<Boolean> = promoSendResultEvent

    /**
     * Set from fetchCountryList. The shown code does not clear it again.
     */
    private val countryListEvent = SingleLiveEvent<CountryListResponse>()

    /** The residence countries for the country selection; null when the fetch failed. */
    fun getCountryList(): SingleLiveEvent<CountryListResponse> = countryListEvent

    fun fetchCountryList() {
        viewModelScope.launch {
            // Success posts the response as-is. Failure posts null rather than an error, so
            // observers must treat null as a failed fetch.
            applicationRepository.fetchCountryList(
                ApiCallBack.OnSuccess { _, response -> countryListEvent.value = response },
                ApiCallBack.OnFailed { _, _ -> countryListEvent.value = null }
            )
        }
    }


    fun refreshPrefs() {
        // This builds a fresh AppPref from the application instead of using the appPref field, and
        // passes it with the value 30.
        Utils.updateLastPage(AppPref(getApplication()), 30)
    }

    fun getPromotionConstant() {
        // The result fills promotionConstantEvent, which updatePromoCodeType needs. A failure
        // posts nothing, so any earlier value is kept.
        bearShopRepository.fetchPromotion(
            this,
            OnApiCallBack.OnSuccess { _, promotion ->
                promotionConstantEvent.value = promotion
            },
            OnApiCallBack.OnFailed { _, _ ->

            }
        )
    }

    fun submitPromoCode() {
        val promoCodeRequest = PromoCodeRequest()
        // The customer id is read from preferences at call time. If it has not been stored yet,
        // sendPromoCode sends it as empty text.
        val customerIdString: String? = appPref.customerId().get()
        promoCodeRequest.customerId = customerIdString
        promoCodeRequest.promoCode = promoCode
        promoCodeRequest.countryCode = countryCode
        promoCodeRequest.mostUsedShopId = mostUsedShopId

        sendPromoCode(promoCodeRequest)
    }

    fun updateCustomerId() {
        // The stored customer id is read at call time and passed with false. A failure is mapped
        // through handleError.
        awsCognitoUtils.updateCustomerId(
            appPref.customerId().get(),
            false,
            { updateCustomerIdResultEvent.value = AWSData.SUCCESS },
            { e ->
                val data = AWSErrorDataUtils.handleError(e)
                updateCustomerIdResultEvent.value = data
            }
        )
    }
}
