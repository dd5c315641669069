/*
 * Holds one customer-info request for a confirm screen and decides, by ConfirmType, what the
 * screen shows and what submitting does. The request comes from the constructor or, if none is
 * given, from a fetch of the stored customer. The layout getters read it through request. User
 * registrations send it with registerCustomerInfo and may then add an Alipay card. The card flows
 * raise confirmEvent, and the host later calls onConfirmed, confirm or performPendingUpdate. Every
 * send shows progress and hides it on failure, success is left to the callback objects, and
 * completeRegistration posts registrationCompleteEvent.
 */
package com.ixderix.passport.screen.userregistration.confirm

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.models.request.AlipayCardAddRequest
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CustomerInfoRepository
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Shared confirm step for the customer information entered in user registration, point card
 * registration and credit card registration. The layout binds to the getters below.
 */
class CustomerInfoInputConfirmViewModel(
    private val confirmType: ConfirmType,
    private val creditCardRegistrationType: CreditCardRegistrationType?,
    customerInfo: CustomerInfoRequest?,
    private val alipayCardAddRequest: AlipayCardAddRequest?,
    application: Application,
    private val appPref: AppPref,
    private val googleAnalyticsUtils: GoogleAnalyticsUtils,
    private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils,
    private val applicationRepository: ApplicationRepository,
    private val appStatusRepository: AppStatusRepository,
    private val customerInfoRepository: CustomerInfoRepository,
    private val appsFlyerUtils: AppsFlyerUtils
) : BaseHandleFragmentViewModel(application) {

    /**
     * POINT_CARD and CREDIT_CARD_REGISTRATION take the card-flow path in isCardFlow. The two
     * WITH_CARD values show the subscription boxes without being card flows. The remaining values
     * are plain registrations.
     */
    enum class ConfirmType {
        USER_REGISTRATION_JAPAN,
        USER_REGISTRATION_JAPAN_WITH_CARD,
        USER_REGISTRATION_FOREIGN,
        USER_REGISTRATION_FOREIGN_WITH_CARD,
        USER_REGISTRATION_WITH_ALIPAY_CARD,
        POINT_CARD,
        CREDIT_CARD_REGISTRATION
    }

    /**
     * What the hosting fragment hands to Koin; the order is the constructor's.
     */
    data class ViewModelParameter(
        val confirmType: ConfirmType,
        val creditCardRegistrationType: CreditCardRegistrationType? = null,
        val customerInfo: CustomerInfoRequest? = null,
        val request: AlipayCardAddRequest? = null
    ) {
        fun toParametersHolder(): ParametersHolder =
            parametersOf(confirmType, creditCardRegistrationType, customerInfo, request)
    }

    /**
     * Stays empty until the constructor value is set or fetchCustomerInfo succeeds. Before then,
     * every layout getter returns null or false.
     */
    private val customerInfoRequest = MutableLiveData<CustomerInfoRequest>()
    private val customerInfoUpdated = SingleLiveEvent<Unit>()
    private val creditCardUpdated = SingleLiveEvent<Unit>()

    /** Fired by the submit button on the card flows; the hosting fragment sends the request. */
    val confirmEvent = SingleLiveEvent<Unit>()

    /** Carries the request that was registered, or null for an Alipay card registration. */
    val registrationCompleteEvent = SingleLiveEvent<CustomerInfoRequest?>()

    /** DM subscription. */
    private val firstCheckState = MediatorLiveData<Boolean>()

    /** Mail magazine subscription. */
    private val secondCheckState = MediatorLiveData<Boolean>()

    /**
     * Fixed at construction, and isInputChanged compares the live boxes against these values.
     */
    private val initialFirstCheck: Boolean
    private val initialSecondCheck: Boolean

    init {
        // A request that does not say otherwise starts opted in.
        initialFirstCheck = customerInfo?.isSubscribeDm?.let { it == 1 } ?: true
        // For example, 0 gives false, 1 gives true, and a null value or a missing request gives
        // true.
        initialSecondCheck = customerInfo?.isSubscribeMailMagazine?.let { it == 1 } ?: true
        firstCheckState.value = initialFirstCheck
        secondCheckState.value = initialSecondCheck
        if (customerInfo != null) {
            customerInfoRequest.value = customerInfo
        } else {
            // The point card flow comes without the entered values, so the stored ones are shown.
            fetchCustomerInfo()
        }
    }

    /**
     * Exposed as MutableLiveData. The fragment observes it and rebinds the layout when a fetched
     * request arrives.
     */
    fun getCustomerInfoRequest(): MutableLiveData<CustomerInfoRequest> = customerInfoRequest

    fun getCustomerInfoUpdated(): SingleLiveEvent<Unit> = customerInfoUpdated

    fun getCreditCardUpdated(): SingleLiveEvent<Unit> = creditCardUpdated

    fun getPreferences(): AppPref = appPref

    fun getFirstCheckState(): MediatorLiveData<Boolean> = firstCheckState

    fun getSecondCheckState(): MediatorLiveData<Boolean> = secondCheckState

    /** True once either subscription box differs from what the screen opened with. */
    val isInputChanged: Boolean
        get() = (firstCheckState.value ?: false) != initialFirstCheck ||
                (secondCheckState.value ?: false) != initialSecondCheck

    /**
     * Reads the LiveData value on each call, so the getters follow a request that is set later.
     */
    private val request: CustomerInfoRequest?
        get() = customerInfoRequest.value

    /** The resources of the screen that shows the page, in its language (the card activities force Japanese). */
    var resources: Resources = application.resources

    private fun isCardFlow(): Boolean =
        confirmType == ConfirmType.POINT_CARD || confirmType == ConfirmType.CREDIT_CARD_REGISTRATION

    private fun isWithCard(): Boolean =
        confirmType == ConfirmType.USER_REGISTRATION_JAPAN_WITH_CARD ||
                confirmType == ConfirmType.USER_REGISTRATION_FOREIGN_WITH_CARD

    // region values bound by the layout

    fun isForeignInput(): Boolean = when (confirmType) {
        ConfirmType.USER_REGISTRATION_FOREIGN,
        ConfirmType.USER_REGISTRATION_FOREIGN_WITH_CARD,
        ConfirmType.USER_REGISTRATION_WITH_ALIPAY_CARD -> true
        // The card flows show what is stored: form type 2 is the foreign form.
        else -> request?.formType == 2
    }

    /**
     * Only the two card flows and the two WITH_CARD registrations put the subscription boxes on
     * screen, and withChecks relies on the same test.
     */
    fun hasFirstCheck(): Boolean = isCardFlow() || isWithCard()

    /**
     * The mail magazine box needs an e-mail. For example, an empty eMail leaves only the DM box.
     */
    fun isSecondCheckVisible(): Boolean = hasFirstCheck() && !request?.eMail.isNullOrEmpty()

    fun isNoticeVisible(): Boolean = isCardFlow()

    fun isMessageVisible(): Boolean = isWithCard()

    /**
     * True only in the credit card flow with one of the three known registration types, because
     * getStepMax is 0 otherwise.
     */
    fun isStepVisible(): Boolean = getStepMax() > 0

    /** The credit card flow counts this screen as the step after the card input. */
    fun getStepMax(): Int = if (confirmType != ConfirmType.CREDIT_CARD_REGISTRATION) 0 else
        when (creditCardRegistrationType) {
            CreditCardRegistrationType.TYPE_1ST_CARD -> 7
            CreditCardRegistrationType.TYPE_2ND_CARD_WITH_TERMS -> 4
            CreditCardRegistrationType.TYPE_2ND_CARD -> 3
            else -> 0
        }

    /**
     * Does not check confirmType, and outside the credit card flow the step row stays hidden
     * anyway. For example, the first card shows step 5 of 7.
     */
    fun getStepCurrent(): Int = when (creditCardRegistrationType) {
        CreditCardRegistrationType.TYPE_1ST_CARD -> 5
        CreditCardRegistrationType.TYPE_2ND_CARD_WITH_TERMS -> 3
        CreditCardRegistrationType.TYPE_2ND_CARD -> 2
        else -> 0
    }

    fun getHeaderText(): String = resources.getString(
        if (isCardFlow()) R.string.register_info_confirm_credit_card_title else R.string.register_info_confirm_nav_title
    )

    /**
     * Card flows and registrations with a card say next because another screen follows. Plain
     * registrations reuse the confirm title string.
     */
    fun getButtonText(): String = resources.getString(
        if (isCardFlow() || isWithCard()) R.string.common_next_button else R.string.register_info_confirm_nav_title
    )

    fun getLinkText(): String = resources.getString(R.string.link_faq)

    fun getItem6Value(): String? = request?.lastName
    fun getItem7Value(): String? = request?.firstName
    fun getItem8Value(): String? = joinNotBlank(request?.lastName, request?.firstName)
    fun getItem9Value(): String? = joinNotBlank(request?.lastNameKana, request?.firstNameKana)
    fun getItem10Value(): String? = request?.birthday?.let {
        DateUtils.reformatDate(it, resources.getString(R.string.common_date_format_spaced))
    }
    /**
     * Only codes 1 and 3 have labels, so any other code, or no request, shows nothing.
     */
    fun getItem11Value(): String? = when (request?.genderId) {
        1 -> resources.getString(R.string.common_input_gender_male)
        3 -> resources.getString(R.string.common_input_gender_female)
        else -> null
    }
    fun getItem12Value(): String? = request?.zip
    fun getItem13Value(): String? = request?.address
    fun getItem14Value(): String? = joinNotBlank(request?.zip, request?.address)
    fun getItem15Value(): String? = request?.lastNameKana
    fun getItem16Value(): String? = request?.firstNameKana
    fun getItem18Value(): String? = request?.mobilePhoneNumber
    fun getItem19Value(): String? = request?.phoneNumber
    fun getItem20Value(): String? = request?.eMail

    /**
     * Drops null and blank parts and joins the rest with one space. For example, ("A", null) gives
     * "A", and (null, " ") gives null instead of an empty string.
     */
    private fun joinNotBlank(vararg parts: String?): String? =
        parts.filterNot { it.isNullOrBlank() }.joinToString(" ").ifEmpty { null }

    // endregion

    fun onLinkClick(context: Context) {
        // The FAQ URL comes from the application repository, and the analytics helper is passed
        // along to the browser opener.
        TransferUtils.openBrowser(context, applicationRepository.getFaqUrl(), firebaseAnalyticsUtils)
    }

    fun onSubmitClick() {
        if (isCardFlow()) {
            confirmEvent.value = Unit
            return
        }
        // Does nothing until a request has arrived. The subscription boxes are applied before
        // sending.
        val current = request ?: return
        val registration = withChecks(current)
        showProgress()
        viewModelScope.launch {
            // Copied to a local so that the null check below can smart-cast it.
            val alipay = alipayCardAddRequest
            // With the Alipay type and a card request, success goes straight on to adding the
            // card. In every other case, including the Alipay type without a request,
            // CustomerRegisteredCallback handles success with the sent request.
            val onRegistered: OnApiCallBack.OnSuccess<CustomerInfoResponse> =
                if (confirmType == ConfirmType.USER_REGISTRATION_WITH_ALIPAY_CARD && alipay != null)
                    OnApiCallBack.OnSuccess { _, _ -> addAlipayCard(alipay) }
                else CustomerRegisteredCallback(this@CustomerInfoInputConfirmViewModel, registration)
            customerInfoRepository.registerCustomerInfo(
                registration,
                onRegistered,
                OnApiCallBack.OnFailed { _, _ -> hideProgress() }
            )
        }
    }

    /** Point card flow: the stored values are sent again with the chosen subscriptions. */
    fun onConfirmed() {
        // Does nothing without a request. The boxes are read from this view model's own check
        // states.
        val current = request ?: return
        val update = withChecks(current)
        showProgress()
        viewModelScope.launch {
            customerInfoRepository.updateCustomerInfo(
                update,
                CustomerUpdatedCallback(this@CustomerInfoInputConfirmViewModel, update),
                OnApiCallBack.OnFailed { _, _ -> hideProgress() }
            )
        }
    }

    /**
     * Credit card flow: the subscriptions go to the server only when they were changed here.
     * [registrationData] is what the card registration keeps for its next step.
     */
    fun confirm(isInputChanged: Boolean, firstChecked: Boolean, secondChecked: Boolean, registrationData: Any?) {
        val current = request ?: return
        // Unchanged boxes skip the server call and complete at once with the request as held.
        if (!isInputChanged) {
            completeRegistration(current)
            return
        }
        // Here the box values come from the caller, not from firstCheckState and secondCheckState.
        val update = withChecks(current, firstChecked, secondChecked)
        showProgress()
        viewModelScope.launch {
            customerInfoRepository.updateCustomerInfo(
                update,
                CustomerUpdatedCallback(this@CustomerInfoInputConfirmViewModel, update),
                OnApiCallBack.OnFailed { _, _ -> hideProgress() }
            )
        }
    }

    /**
     * For example, with the DM box on and the mail box hidden because eMail is empty, DM becomes 1
     * and the mail magazine keeps the request's own value.
     */
    private fun withChecks(
        current: CustomerInfoRequest,
        firstChecked: Boolean = firstCheckState.value ?: false,
        secondChecked: Boolean = secondCheckState.value ?: false
    ): CustomerInfoRequest {
        // Without the boxes on screen the values chosen on the input screen are kept.
        if (!hasFirstCheck()) return current
        // The arguments are positional and follow CustomerInfoResponse.toRequest: the mail
        // magazine comes before DM.
        return CustomerInfoRequest(
            current.customerId,
            current.lastName,
            current.firstName,
            current.lastNameKana,
            current.firstNameKana,
            current.birthday,
            current.genderId,
            current.zip,
            current.address,
            current.mobilePhoneNumber,
            current.phoneNumber,
            if (isSecondCheckVisible()) (if (secondChecked) 1 else 0) else current.isSubscribeMailMagazine,
            if (firstChecked) 1 else 0,
            current.eMail,
            current.formType
        )
    }

    /**
     * Failure hides progress, and success is left to AlipayRegisteredCallback.
     */
    private suspend fun addAlipayCard(request: AlipayCardAddRequest) {
        customerInfoRepository.addAlipayCard(
            request,
            AlipayRegisteredCallback(this),
            OnApiCallBack.OnFailed { _, _ -> hideProgress() }
        )
    }

    private fun fetchCustomerInfo() {
        // Without a stored customer ID no fetch is made, so the request stays empty and the
        // getters return null.
        val customerId = appPref.customerId().get() ?: return
        showProgress()
        viewModelScope.launch {
            customerInfoRepository.getCustomerInfo(
                customerId,
                CustomerInfoHandler(this@CustomerInfoInputConfirmViewModel, customerId),
                OnApiCallBack.OnFailed { _, _ -> hideProgress() }
            )
        }
    }

    /**
     * The customer update that [PendingUpdateAction] runs later: it sends the request held in
     * [customerRequest] and, once done, completes with the one in [originalRequest] (or the sent
     * one). The card and message boxes travel along for the card flow and are not read here.
     */
    fun performPendingUpdate(
        creditCardInfo: Ref.ObjectRef<*>,
        customerRequest: Ref.ObjectRef<*>,
        errorMessage: Ref.ObjectRef<*>,
        cardInfo: Ref.ObjectRef<*>,
        originalRequest: Ref.ObjectRef<*>
    ): Any? {
        // Returns null without sending when the box holds no CustomerInfoRequest. Otherwise it
        // returns the launched Job.
        val update = customerRequest.element as? CustomerInfoRequest ?: return null
        // For example, an empty originalRequest box completes with the request that was sent.
        val completed = originalRequest.element as? CustomerInfoRequest ?: update
        showProgress()
        return viewModelScope.launch {
            customerInfoRepository.updateCustomerInfo(
                update,
                CustomerUpdatedCallback(this@CustomerInfoInputConfirmViewModel, completed),
                OnApiCallBack.OnFailed { _, _ -> hideProgress() }
            )
        }
    }

    fun onCreditCardAdded() {
        // Only ends the progress indicator; no event is posted here.
        hideProgress()
    }

    /**
     * Reports the registration and lets the hosting fragment move on.
     */
    fun completeRegistration(request: CustomerInfoRequest?) {
        // Key 8 is always DONE. For example, DM 1 and mail magazine 0 give {8: DONE, 9: RECEIVE,
        // 10: NOT_RECEIVE}, and a null value leaves its key out.
        val params = mutableMapOf(8 to "DONE")
        request?.isSubscribeDm?.let { params[9] = if (it == 1) "RECEIVE" else "NOT_RECEIVE" }
        request?.isSubscribeMailMagazine?.let { params[10] = if (it == 1) "RECEIVE" else "NOT_RECEIVE" }
        // Card flows and registrations with a card report the card screen name; plain
        // registrations report the other one.
        googleAnalyticsUtils.trackScreen(
            if (isCardFlow() || isWithCard())
                GoogleAnalyticsUtils.TrackScreens.CARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION
            else GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION,
            params
        )
        // Uses postValue so that it can run from a callback thread. The base fragment's observer
        // then goes home unless this is a card flow.
        registrationCompleteEvent.postValue(request)
    }

    /**
     * Lets the fragment tell a card flow apart without seeing confirmType.
     */
    fun isCardRegistrationFlow(): Boolean = isCardFlow()
}
