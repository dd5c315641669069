/*
 * Sends each app API call through the base manager's doAuthApi with a token. open() passes an
 * empty token and auth() passes the stored, decrypted access token. Each call lambda asks
 * getRestApi() for the Retrofit interface, which is built lazily from baseUrl and rebuilt after
 * updateBaseUrl changes it. handleUnsuccessfulResponse overrides the base manager and reads the
 * error body. For a token error on a 401 it refreshes the token and sends the same lambda again;
 * otherwise it builds ErrorData and passes it to showError.
 */
package com.ixderix.passport.apis

import android.content.Context
import com.google.gson.Gson
import com.ixderix.passport.apis.base.BaseRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.ServerSetting
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.getDeviceId
import com.ixderix.passport.extensions.saveAccessToken
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.MailType
import com.ixderix.passport.models.request.AlipayCardAddRequest
import com.ixderix.passport.models.request.AlipayCardCheckRequest
import com.ixderix.passport.models.request.CampaignCodeRequest
import com.ixderix.passport.models.request.CancellationRequest
import com.ixderix.passport.models.request.ChangeUserIdRequest
import com.ixderix.passport.models.request.CheckInRequest
import com.ixderix.passport.models.request.CommonRequest
import com.ixderix.passport.models.request.CouponDetailRequest
import com.ixderix.passport.models.request.CouponDisplayDateRequest
import com.ixderix.passport.models.request.CouponUseMultipleRequest
import com.ixderix.passport.models.request.CouponUseRequest
import com.ixderix.passport.models.request.CreditCardCustomerIdNotificationRequest
import com.ixderix.passport.models.request.CreditCardDeviceIdRequest
import com.ixderix.passport.models.request.CreditCardRequest
import com.ixderix.passport.models.request.CreditCardVpassMemberLinkRequest
import com.ixderix.passport.models.request.CustomerActiveWithAppIdRequest
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.models.request.CustomersActiveRequest
import com.ixderix.passport.models.request.DailyCaratRequest
import com.ixderix.passport.models.request.FootShapeRequest
import com.ixderix.passport.models.request.GiveRegistrationPointRequest
import com.ixderix.passport.models.request.LanguageRequest
import com.ixderix.passport.models.request.LogoutRequest
import com.ixderix.passport.models.request.MailAddressRequest
import com.ixderix.passport.models.request.PasswordAuthenticationRequest
import com.ixderix.passport.models.request.PasswordChangeRequest
import com.ixderix.passport.models.request.PaymentCompleteMailSettingRequest
import com.ixderix.passport.models.request.PaymentMethodRequest
import com.ixderix.passport.models.request.PhoneNumberRequest
import com.ixderix.passport.models.request.PhoneNumberUpdateRequest
import com.ixderix.passport.models.request.PointCardAddRequest
import com.ixderix.passport.models.request.PromotionCodeRequest
import com.ixderix.passport.models.request.RUPSBenefitsUseRequest
import com.ixderix.passport.models.request.RakutenBarcodeRequest
import com.ixderix.passport.models.request.ReferenceCardIndividualAddRequest
import com.ixderix.passport.models.request.ReferenceCreditCardAddRequest
import com.ixderix.passport.models.request.RegisterAuthInfoNoTokenRequest
import com.ixderix.passport.models.request.RegisterAuthInfoRequest
import com.ixderix.passport.models.request.RegisterSelectedShopRequest
import com.ixderix.passport.models.request.SMSCertifyRequest
import com.ixderix.passport.models.request.SignUpRequest
import com.ixderix.passport.models.request.TempPaymentPasscodeRequest
import com.ixderix.passport.models.request.TokenPutRequest
import com.ixderix.passport.models.request.TokenRefreshRequest
import com.ixderix.passport.models.request.UpdateCustomerSettingRequest
import com.ixderix.passport.models.request.WithdrawalRequest
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.CampaignCodeCaratResponse
import com.ixderix.passport.models.response.CampaignCodeCouponResponse
import com.ixderix.passport.models.response.CardStatusResponse
import com.ixderix.passport.models.response.CheckAlipayCardResponse
import com.ixderix.passport.models.response.CheckInResponse
import com.ixderix.passport.models.response.CommonRemainCountResponse
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.models.response.ContactInfoResponse
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.CouponDisplayDateResponse
import com.ixderix.passport.models.response.CouponListResponse
import com.ixderix.passport.models.response.CouponUseMultipleResponse
import com.ixderix.passport.models.response.CouponUseResponse
import com.ixderix.passport.models.response.CreditCardAddResponse
import com.ixderix.passport.models.response.CreditCardTypeResponse
import com.ixderix.passport.models.response.CreditCardVpassMemberLinkResponse
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.models.response.CyvotecTokenResponse
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.DailyCaratResponse
import com.ixderix.passport.models.response.FootShapeResponse
import com.ixderix.passport.models.response.NewsListResponse
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.response.NoticeShopRequest
import com.ixderix.passport.models.request.NoticeShopResponse
import com.ixderix.passport.models.response.PasswordAuthenticationResponse
import com.ixderix.passport.models.response.PaymentHistoryResponse
import com.ixderix.passport.models.response.PaymentTransactionResponse
import com.ixderix.passport.models.response.PopupListResponse
import com.ixderix.passport.models.response.PromoCodeListResponse
import com.ixderix.passport.models.response.RUPSBenefitsAddResponse
import com.ixderix.passport.models.response.RUPSBenefitsResponse
import com.ixderix.passport.models.response.RUPSHistoriesResponse
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.models.response.RegisterAuthInfoNoTokenResponse
import com.ixderix.passport.models.response.RegisterSelectedShopResponse
import com.ixderix.passport.models.response.SearchAddressResponse
import com.ixderix.passport.models.response.SendIdChangeMailResponse
import com.ixderix.passport.models.response.ServiceStatusResponse
import com.ixderix.passport.models.response.ShopInfoResponse
import com.ixderix.passport.models.response.SignUpResponse
import com.ixderix.passport.models.response.SiteNewsListResponse
import com.ixderix.passport.models.response.SystemInfoListResponse
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LanguageUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import retrofit2.Response
import timber.log.Timber
import java.util.Collections
import java.util.WeakHashMap

/**
 * The client of the app API (AppRestApi). Each call takes the DataCallWrapper its repository
 * builds: the wrapper's id names the call, its callbacks get the result. Logged-in calls
 * (/v3/auth) carry the headers of doAuthApi with the stored access token; an expired token is
 * refreshed once (PUT /v3/api/refresh-token) and the call sent again.
 */
class AppRestManager(
    private val context: Context,
    private val appPref: AppPref
) : BaseRestManager(), KoinComponent {

    /** The base URL the calls go to; the static config's api_base_url replaces it. */
    private var baseUrl: String = ServerSetting.resolve(DEFAULT_BASE_URL)
    /**
     * Cached interface; null means the next getRestApi() call builds a new one from the current
     * baseUrl.
     */
    private var restApi: AppRestApi? = null

    /** Wrappers whose call was already sent again after a token refresh. */
    private val retried: MutableSet<DataCallWrapper<*>> =
        Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    /**
     * Shares its lock with updateBaseUrl, so checking and filling the cache cannot interleave with
     * a URL change. After a reset, Koin is asked for an AppRestApi with baseUrl as its parameter,
     * and that instance is cached.
     */
    @Synchronized
    fun getRestApi(): AppRestApi =
        restApi ?: get<AppRestApi> { parametersOf(baseUrl) }.also { restApi = it }

    /** Points the calls at [apiBaseUrl] (ending in '/'); null or blank keeps the current one. */
    @Synchronized
    fun updateBaseUrl(apiBaseUrl: String?) {
        // Null, empty or blank input returns before any change, so a missing config value keeps
        // the URL already in use.
        if (apiBaseUrl.isNullOrBlank()) return
        // A slash is appended when missing, because Retrofit needs base URLs ending in '/'. For
        // example "api/v3" becomes "api/v3/" before it goes through ServerSetting.resolve.
        val url = ServerSetting.resolve(if (apiBaseUrl.endsWith("/")) apiBaseUrl else "$apiBaseUrl/")
        // The comparison uses the resolved form, so the same address given with or without its
        // slash keeps the cached interface.
        if (url != baseUrl) {
            baseUrl = url
            // Dropping the cache makes the next getRestApi() build an interface for the new URL.
            restApi = null
        }
    }

    /** Runs [api] with [headers] and hands the result to [task]. */
    internal suspend fun <T> accessRequest(
        task: DataCallWrapper<T>,
        headers: Map<String, String>,
        api: suspend (Map<String, String>) -> Response<T>
    ) {
        // Lets code in this module send a call with headers it built itself, going straight to
        // executeWithHandle instead of doAuthApi.
        executeWithHandle(task, headers, api)
    }

    /**
     * Read from preferences on each call, so an id stored after login is used by the next request.
     */
    private fun customerId(): String = appPref.customerId().get()

    /**
     * The token is stored encrypted; when decryptString gives null, an empty string is passed on
     * instead.
     */
    private fun accessToken(): String = appPref.accessToken().decryptString(context) ?: ""

    /**
     * The token is read when the call starts, so a token saved by refreshAccessToken is used by
     * every later auth() call.
     */
    private suspend fun <T> auth(
        task: DataCallWrapper<T>,
        api: suspend (Map<String, String>) -> Response<T>
    ) = doAuthApi(task, api, accessToken())

    /** Calls before login: no access token yet, so the bearer part stays empty. */
    private suspend fun <T> open(
        task: DataCallWrapper<T>,
        api: suspend (Map<String, String>) -> Response<T>
    ) = doAuthApi(task, api, "")

    /**
     * Gets the failed response together with the api lambda that produced it, so the same request
     * can be sent again with new headers.
     */
    override suspend fun <R> handleUnsuccessfulResponse(
        response: Response<R>,
        wrapper: DataCallWrapper<R>,
        api: suspend (Map<String, String>) -> Response<R>
    ) {
        val statusCode = response.code()
        // Reading the error body can throw, for example on a broken stream; that case is treated
        // as having no body.
        val body = try {
            response.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
        // A blank body, or one that does not parse as AppApiError, gives a null apiError, and the
        // HTTP status then stands in for the code.
        val apiError = body?.takeIf { it.isNotBlank() }?.let {
            try {
                Gson().fromJson(it, ApiError.AppApiError::class.java)
            } catch (e: Exception) {
                null
            }
        }
        val firstError = apiError?.errors?.firstOrNull()
        // Example: a 500 whose body has no errors gives errorCode "500". A body whose first error
        // carries an errorCode uses that code instead.
        val errorCode = firstError?.errorCode ?: statusCode.toString()

        // An expired access token: refresh it once and send the same call again.
        if (statusCode == 401 && errorCode in TOKEN_ERROR_CODES && !retried.contains(wrapper)) {
            // Only a 401 whose code is in TOKEN_ERROR_CODES and whose wrapper is not yet marked
            // gets here. A resent call that fails the same way is reported instead of looping.
            val newToken = refreshAccessToken()
            if (newToken != null) {
                // The wrapper is marked before the resend, so if the second attempt is also
                // rejected this branch is skipped and the error is shown.
                retried.add(wrapper)
                // The resend goes through doAuthApi with the new token even for calls first sent
                // through open(), so the wrapper's callbacks get the second attempt's result.
                doAuthApi(wrapper, api, newToken)
                // Returning here keeps the first failure from reaching showError.
                return
            }
        }
        // Clearing the mark lets a later, separate use of the same wrapper get its own refresh.
        // The set holds wrappers weakly, so wrappers no longer referenced elsewhere drop out on
        // their own.
        retried.remove(wrapper)
        Timber.tag("API").w("response error. http status code = $statusCode, code = $errorCode")
        // The user message is the first error's forUserMessage, or the HTTP reason phrase when
        // there is none. The whole parsed body and the debug message travel along with it.
        val errorData = ErrorData(errorCode, firstError?.forUserMessage ?: response.message()).apply {
            customData = apiError
            detail = firstError?.debugMessage
        }
        // Reached for every failure except a successful refresh-and-resend, which returned above.
        showError(errorData, statusCode, wrapper)
    }

    /** PUT /v3/api/refresh-token; stores and returns the new access token, or null. */
    private suspend fun refreshAccessToken(): String? {
        // A refresh token that is missing or fails to decrypt leaves nothing to send, so the
        // caller falls through to showing the original error.
        val refreshToken = appPref.refreshToken().decryptString(context) ?: return null
        return try {
            // The headers are built here and the request goes straight to the interface, not
            // through doAuthApi, so a failed refresh only yields null to the caller.
            val headers = mapOf(
                "Accept-Language" to LanguageUtils.toAppLanguageCode(java.util.Locale.getDefault()),
                "Content-Type" to "application/json",
                "Application-Key" to "YOUR_APPLICATION_KEY"
            )
            // The request pairs the stored customer id and refresh token with this device's id.
            val response = getRestApi().refreshToken(
                headers,
                TokenRefreshRequest(customerId(), refreshToken, appPref.getDeviceId())
            )
            // An error response has no parsed body, so the token is null in that case too.
            val token = response.body()?.accessToken
            // A success with a missing or empty token counts as a failed refresh.
            if (response.isSuccessful && !token.isNullOrEmpty()) {
                // Saved before it is returned, so auth() calls that start later read the new token
                // from storage.
                appPref.saveAccessToken(context, token)
                token
            } else {
                null
            }
        } catch (e: Exception) {
            // Network and parse failures are logged and end like a refused refresh, with null.
            Timber.tag("API").w(e, "token refresh failed")
            null
        }
    }

    // ---- pre-login calls (/v3/api) ----

    suspend fun getServiceStatus(wrapper: DataCallWrapper<ServiceStatusResponse>) =
        open(wrapper) { getRestApi().getServiceStatus(it) }

    /**
     * open() calls share the 401 handling: a token error code still triggers a refresh, and the
     * resend then carries the new token.
     */
    suspend fun getShopInfoList(wrapper: DataCallWrapper<ShopInfoResponse>) =
        open(wrapper) { getRestApi().getShopInfo(it) }

    /**
     * Needs no customer id, so it can run before any id is stored.
     */
    suspend fun getPromoCodeList(wrapper: DataCallWrapper<PromoCodeListResponse>) =
        open(wrapper) { getRestApi().getPromotionCodes(it) }

    /**
     * The zip code is passed on as given; no trimming or format check happens here.
     */
    suspend fun getSearchAddress(zipCode: String, dataCallWrapper: DataCallWrapper<SearchAddressResponse>) =
        open(dataCallWrapper) { getRestApi().searchAddressByZip(it, zipCode) }

    /**
     * Sent without a bearer token because none exists yet. SignUpResponse is shared with the
     * activation and token calls below.
     */
    suspend fun signUpDMID(param: SignUpRequest, wrapper: DataCallWrapper<SignUpResponse>) =
        open(wrapper) { getRestApi().signUpCustomer(it, param) }

    /**
     * Same response type as sign-up; only the request body and the interface method differ.
     */
    suspend fun postCustomersActive(body: CustomersActiveRequest, dataCallWrapper: DataCallWrapper<SignUpResponse>) =
        open(dataCallWrapper) { getRestApi().activateCustomer(it, body) }

    /**
     * Activation whose request carries an app id, still sent with an empty token.
     */
    suspend fun postCustomerActiveWithAppId(
        body: CustomerActiveWithAppIdRequest,
        dataCallWrapper: DataCallWrapper<SignUpResponse>
    ) = open(dataCallWrapper) { getRestApi().activateCustomerWithAppId(it, body) }

    /**
     * Registers auth info before login, unlike registerAuthInfo below, which carries the access
     * token.
     */
    suspend fun registerAuthInfoNoToken(
        param: RegisterAuthInfoNoTokenRequest,
        wrapper: DataCallWrapper<RegisterAuthInfoNoTokenResponse>
    ) = open(wrapper) { getRestApi().registerAuthInfoNoToken(it, param) }

    /**
     * Sent through open(), so the empty bearer part is used even when a token is already stored.
     */
    suspend fun tokenPut(request: TokenPutRequest, call: DataCallWrapper<SignUpResponse>) =
        open(call) { getRestApi().putToken(it, request) }

    /**
     * The customer id goes to the interface as its own argument beside the body. The Unit wrapper
     * means the callbacks get no response body.
     */
    suspend fun putCreditCardCustomerIdNotification(
        customerId: String,
        data: CreditCardCustomerIdNotificationRequest,
        wrapper: DataCallWrapper<Unit>
    ) = open(wrapper) { getRestApi().notifyCreditCardCustomerId(it, customerId, data) }

    // ---- logged-in calls (/v3/auth) ----

    suspend fun getAppStatus(appVersion: String, wrapper: DataCallWrapper<AppStatusResponse>, forced: Boolean = false) =
        auth(wrapper) { getAppStatus(forced, it, customerId()) }

    /**
     * Calls a getDMPoint that takes isPayment first, rather than the interface directly. It uses
     * the customerId argument, not the stored id.
     */
    suspend fun getDMPoint(wrapper: DataCallWrapper<DMPointResponse>, customerId: String, isPayment: Boolean = false) =
        auth(wrapper) { getDMPoint(isPayment, it, customerId) }

    /**
     * The id here is whatever the caller passes, not customerId().
     */
    suspend fun getRUPSInfo(wrapper: DataCallWrapper<RUPSInfoResponse>, customerId: String) =
        auth(wrapper) { getRestApi().getRupsInfo(it, customerId) }

    /**
     * Histories are fetched for the given customer only.
     */
    suspend fun getRUPSHistories(customerId: String, wrapper: DataCallWrapper<RUPSHistoriesResponse>) =
        auth(wrapper) { getRestApi().getRupsHistories(it, customerId) }

    /**
     * Benefits are requested per customer and shop pair.
     */
    suspend fun getRUPSBenefitList(customerId: String, shopId: String, wrapper: DataCallWrapper<RUPSBenefitsResponse>) =
        auth(wrapper) { getRestApi().getRupsBenefits(it, customerId, shopId) }

    /**
     * Everything needed to use a benefit travels in the request body.
     */
    suspend fun postUseRupsBenefit(request: RUPSBenefitsUseRequest, wrapper: DataCallWrapper<RUPSBenefitsAddResponse>) =
        auth(wrapper) { getRestApi().useRupsBenefits(it, request) }

    /**
     * Like getDMPoint, this goes through a helper taking isPayment first; isPayment defaults to
     * false.
     */
    suspend fun getCouponList(customerId: String, shopId: String, wrapper: DataCallWrapper<CouponListResponse>, isPayment: Boolean = false) =
        auth(wrapper) { getCouponList(isPayment, it, customerId, shopId) }

    /**
     * Same isPayment routing as getCouponList, with the coupon picked by the request body.
     */
    suspend fun getCouponDetail(request: CouponDetailRequest, wrapper: DataCallWrapper<CouponDetailResponse>, isPayment: Boolean = false) =
        auth(wrapper) { getCouponDetail(isPayment, it, request) }

    /**
     * Uses one coupon per request.
     */
    suspend fun postUseCoupon(request: CouponUseRequest, wrapper: DataCallWrapper<CouponUseResponse>) =
        auth(wrapper) { getRestApi().useCoupon(it, request) }

    /**
     * Several coupons go in one request and come back in one CouponUseMultipleResponse.
     */
    suspend fun postUseMultipleCoupons(request: CouponUseMultipleRequest, wrapper: DataCallWrapper<CouponUseMultipleResponse>) =
        auth(wrapper) { getRestApi().useMultipleCoupons(it, request) }

    /**
     * Updates the display date carried in the request.
     */
    suspend fun putCouponDisplayDate(request: CouponDisplayDateRequest, wrapper: DataCallWrapper<CouponDisplayDateResponse>) =
        auth(wrapper) { getRestApi().updateCouponDisplayDate(it, request) }

    /**
     * Calls updateCustomerWithCard with the id and an optional card request, which may be null.
     */
    suspend fun getCustomerInfo(customerId: String, request: CreditCardRequest?, wrapper: DataCallWrapper<CustomerInfoResponse>) =
        auth(wrapper) { getRestApi().updateCustomerWithCard(it, customerId, request) }

    /**
     * createCustomer and updateCustomerInfo take the same request type; this one goes to
     * createCustomer.
     */
    suspend fun postCustomerInfo(request: CustomerInfoRequest, wrapper: DataCallWrapper<CustomerInfoResponse>) =
        auth(wrapper) { getRestApi().createCustomer(it, request) }

    /**
     * Same request type as postCustomerInfo, sent to updateCustomerInfo.
     */
    suspend fun updateCustomerInfo(request: CustomerInfoRequest, wrapper: DataCallWrapper<CustomerInfoResponse>) =
        auth(wrapper) { getRestApi().updateCustomerInfo(it, request) }

    /**
     * Unit wrapper: success carries no body to the callbacks.
     */
    suspend fun updateCustomerSetting(request: UpdateCustomerSettingRequest, wrapper: DataCallWrapper<Unit>) =
        auth(wrapper) { getRestApi().updateCustomerSetting(it, request) }

    /**
     * Answers with the full customer info after the card is added.
     */
    suspend fun addAlipayCard(request: AlipayCardAddRequest, wrapper: DataCallWrapper<CustomerInfoResponse>) =
        auth(wrapper) { getRestApi().addAlipayCard(it, request) }

    /**
     * Checks the card described in the request, answered by CheckAlipayCardResponse.
     */
    suspend fun checkAlipayCard(request: AlipayCardCheckRequest, wrapper: DataCallWrapper<CheckAlipayCardResponse>) =
        auth(wrapper) { getRestApi().checkAlipayCard(it, request) }

    /**
     * Status of one card, looked up by customer id and card number.
     */
    suspend fun getCardStatus(customerId: String, cardNumber: String, wrapper: DataCallWrapper<CardStatusResponse>) =
        auth(wrapper) { getRestApi().getCardStatus(it, customerId, cardNumber) }

    /** Adds a point card (PUT /v3/auth/cards), whatever the name says. */
    suspend fun deregisterCard(customerId: String, cardNumber: String, birthday: String?, wrapper: DataCallWrapper<Unit>) =
        auth(wrapper) { getRestApi().addPointCard(it, PointCardAddRequest(customerId, cardNumber, birthday)) }

    /**
     * Goes through a putPushToken helper taking the headers, customer id and token, not the
     * interface directly.
     */
    suspend fun registerPushToken(customerId: String, token: String, wrapper: DataCallWrapper<Unit>) =
        auth(wrapper) { putPushToken(it, customerId, token) }

    /**
     * Contact details of the given customer.
     */
    suspend fun getContactInfo(customerId: String, wrapper: DataCallWrapper<ContactInfoResponse>) =
        auth(wrapper) { getRestApi().getContactInformation(it, customerId) }

    /**
     * The mail address travels in the request body.
     */
    suspend fun postMailAddress(body: MailAddressRequest, dataCallWrapper: DataCallWrapper<CommonResponse>) =
        auth(dataCallWrapper) { getRestApi().registerMailAddress(it, body) }

    /**
     * Registers a phone number given in the request.
     */
    suspend fun postPhoneNumber(request: PhoneNumberRequest, wrapper: DataCallWrapper<CommonResponse>) =
        auth(wrapper) { getRestApi().registerPhoneNumber(it, request) }

    /**
     * Answers with CommonRemainCountResponse, as the SMS and passcode checks below do.
     */
    suspend fun updatePhoneNumber(request: PhoneNumberUpdateRequest, wrapper: DataCallWrapper<CommonRemainCountResponse>) =
        auth(wrapper) { getRestApi().updatePhoneNumber(it, request) }

    /**
     * The request holds only what CommonRequest carries.
     */
    suspend fun postSmsSendCertifyCode(request: CommonRequest, wrapper: DataCallWrapper<CommonResponse>) =
        auth(wrapper) { getRestApi().sendCertifyCode(it, request) }

    /**
     * SMS check outside login; putSMSLoginCertify uses the same request with another endpoint.
     */
    suspend fun putSMSCertify(request: SMSCertifyRequest, wrapper: DataCallWrapper<CommonRemainCountResponse>) =
        auth(wrapper) { getRestApi().certifySms(it, request) }

    /**
     * Same SMSCertifyRequest as putSMSCertify, sent to the login check.
     */
    suspend fun putSMSLoginCertify(request: SMSCertifyRequest, wrapper: DataCallWrapper<CommonRemainCountResponse>) =
        auth(wrapper) { getRestApi().certifyLoginSms(it, request) }

    /**
     * Splits the request into customer id and device id; a null device id is sent as an empty
     * string.
     */
    suspend fun getTempPaymentPasscode(request: CreditCardDeviceIdRequest, wrapper: DataCallWrapper<CommonResponse>) =
        auth(wrapper) { getRestApi().getTempPaymentPasscode(it, request.customerId, request.deviceId ?: "") }

    /**
     * Checks the passcode in the request.
     */
    suspend fun putTempPaymentPasscode(request: TempPaymentPasscodeRequest, wrapper: DataCallWrapper<CommonRemainCountResponse>) =
        auth(wrapper) { getRestApi().certifyTempPaymentPasscode(it, request) }

    /**
     * Password check answered by PasswordAuthenticationResponse.
     */
    suspend fun passwordAuthentication(request: PasswordAuthenticationRequest, wrapper: DataCallWrapper<PasswordAuthenticationResponse>) =
        auth(wrapper) { getRestApi().authenticatePassword(it, request) }

    /**
     * Unit wrapper: success carries no body.
     */
    suspend fun changePassword(request: PasswordChangeRequest, wrapper: DataCallWrapper<Unit>) =
        auth(wrapper) { getRestApi().changePassword(it, request) }

    /**
     * Logged-in counterpart of registerAuthInfoNoToken.
     */
    suspend fun registerAuthInfo(param: RegisterAuthInfoRequest, wrapper: DataCallWrapper<Unit>) =
        auth(wrapper) { getRestApi().registerAuthInfo(it, param) }

    /**
     * The new user id travels in the body.
     */
    suspend fun putChangeUserId(body: ChangeUserIdRequest, dataCallWrapper: DataCallWrapper<Unit>) =
        auth(dataCallWrapper) { getRestApi().changeUserId(it, body) }

    /**
     * Both mail values are passed as plain strings.
     */
    suspend fun sendIdChangeMail(mailId: String, ehMail: String, dataCallWrapper: DataCallWrapper<SendIdChangeMailResponse>) =
        auth(dataCallWrapper) { getRestApi().sendIdChangeMail(it, mailId, ehMail) }

    /**
     * Sends the enum's value field, not its name.
     */
    suspend fun sendMail(customerId: String, mailType: MailType, wrapper: DataCallWrapper<CommonResponse>) =
        auth(wrapper) { getRestApi().sendEmailByType(it, customerId, mailType.value) }

    /**
     * The answer is read back as the same LanguageRequest type that was sent.
     */
    suspend fun putLanguage(request: LanguageRequest, wrapper: DataCallWrapper<LanguageRequest>) =
        auth(wrapper) { getRestApi().updateLanguage(it, request) }

    /**
     * Records the shop chosen in the request.
     */
    suspend fun registerSelectedShop(request: RegisterSelectedShopRequest, wrapper: DataCallWrapper<RegisterSelectedShopResponse>) =
        auth(wrapper) { getRestApi().registerSelectedShop(it, request) }

    /**
     * The request body says which points to give.
     */
    suspend fun giveRegistrationPoint(body: GiveRegistrationPointRequest, wrapper: DataCallWrapper<CommonResponse>) =
        auth(wrapper) { getRestApi().giveRegistrationPoints(it, body) }

    /**
     * As with putLanguage, the answer is typed as the request class.
     */
    suspend fun postPromotionCode(body: PromotionCodeRequest, dataCallWrapper: DataCallWrapper<PromotionCodeRequest>) =
        auth(dataCallWrapper) { getRestApi().registerPromotionCode(it, body) }

    /**
     * Shops whose notices the given customer receives.
     */
    suspend fun getNoticeShopList(customerId: String, wrapper: DataCallWrapper<NoticeShopResponse>) =
        auth(wrapper) { getRestApi().getNoticeShop(it, customerId) }

    /**
     * Saves the notice shops in the request; the Unit wrapper means no body comes back.
     */
    suspend fun postNoticeShop(request: NoticeShopRequest, wrapper: DataCallWrapper<Unit>) =
        auth(wrapper) { getRestApi().registerNoticeShop(it, request) }

    /**
     * Home-screen news for one customer.
     */
    suspend fun getHomeNewsList(customerId: String, wrapper: DataCallWrapper<NewsListResponse>) =
        auth(wrapper) { getRestApi().getHomeNews(it, customerId) }

    /**
     * News filtered by customer and shop.
     */
    suspend fun getNewsList(customerId: String, shopId: String, wrapper: DataCallWrapper<NewsListResponse>) =
        auth(wrapper) { getRestApi().getNewsList(it, customerId, shopId) }

    /**
     * One news message by its id; no customer id is sent.
     */
    suspend fun getNewsDetail(id: String, wrapper: DataCallWrapper<NewsModel>) =
        auth(wrapper) { getRestApi().getNewsMessage(it, id) }

    /**
     * Only the headers go with this call.
     */
    suspend fun getSiteNewsList(wrapper: DataCallWrapper<SiteNewsListResponse>) =
        auth(wrapper) { getRestApi().getSiteNews(it) }

    /**
     * Like getSiteNewsList, it sends only the headers.
     */
    suspend fun getSystemInfoList(wrapper: DataCallWrapper<SystemInfoListResponse>) =
        auth(wrapper) { getRestApi().getSystemInfoList(it) }

    /**
     * Popups for the given customer.
     */
    suspend fun getPopupList(customerId: String, wrapper: DataCallWrapper<PopupListResponse>) =
        auth(wrapper) { getRestApi().getPopupList(it, customerId) }

    /**
     * The check-in details travel in the request.
     */
    suspend fun postCheckIn(request: CheckInRequest, wrapper: DataCallWrapper<CheckInResponse>) =
        auth(wrapper) { getRestApi().checkIn(it, request) }

    /**
     * The response carries the daily result.
     */
    suspend fun postDailyCarat(request: DailyCaratRequest, call: DataCallWrapper<DailyCaratResponse>) =
        auth(call) { getRestApi().addDailyCarat(it, request) }

    /**
     * postCampaignCodeCoupon sends the same CampaignCodeRequest but is answered with
     * CampaignCodeCouponResponse.
     */
    suspend fun postCampaignCode(request: CampaignCodeRequest, wrapper: DataCallWrapper<CampaignCodeCaratResponse>) =
        auth(wrapper) { getRestApi().applyCampaignCarat(it, request) }

    /**
     * Same request as postCampaignCode, sent to the coupon endpoint.
     */
    suspend fun postCampaignCodeCoupon(request: CampaignCodeRequest, wrapper: DataCallWrapper<CampaignCodeCouponResponse>) =
        auth(wrapper) { getRestApi().applyCampaignCoupon(it, request) }

    /**
     * The foot shape id is in the request.
     */
    suspend fun postFootShapeId(request: FootShapeRequest, wrapper: DataCallWrapper<FootShapeResponse>) =
        auth(wrapper) { getRestApi().addFootShape(it, request) }

    /**
     * Unit wrapper: only success or failure reaches the callbacks.
     */
    suspend fun putRakutenBarcode(request: RakutenBarcodeRequest, wrapper: DataCallWrapper<Unit>) =
        auth(wrapper) { getRestApi().registerRakutenBarcode(it, request) }

    /**
     * The mail setting in the request replaces the stored one.
     */
    suspend fun putPaymentCompleteMailSetting(request: PaymentCompleteMailSettingRequest, wrapper: DataCallWrapper<CommonResponse>) =
        auth(wrapper) { getRestApi().updatePaymentMailSetting(it, request) }

    /**
     * Needs the device id and the card customer id as well as the customer id.
     */
    suspend fun getPaymentTransactions(
        customerId: String,
        deviceId: String,
        creditCardCustomerId: String,
        wrapper: DataCallWrapper<PaymentTransactionResponse>
    ) = auth(wrapper) { getRestApi().getPaymentTransaction(it, customerId, deviceId, creditCardCustomerId) }

    /**
     * History is keyed by customer id and card customer id.
     */
    suspend fun getPaymentHistory(customerId: String, creditCardCustomerId: String, wrapper: DataCallWrapper<PaymentHistoryResponse>) =
        auth(wrapper) { getRestApi().getPaymentHistory(it, customerId, creditCardCustomerId) }

    /**
     * The uuid is passed as given.
     */
    suspend fun getCyvotecToken(uuid: String, wrapper: DataCallWrapper<CyvotecTokenResponse>) =
        auth(wrapper) { getRestApi().getCyvotecToken(it, uuid) }

    /**
     * The response reports the added card.
     */
    suspend fun addCreditCard(request: CreditCardDeviceIdRequest, wrapper: DataCallWrapper<CreditCardAddResponse>) =
        auth(wrapper) { getRestApi().addCreditCard(it, request) }

    /** Deletes a credit card (DELETE /v3/auth/credit-cards). */
    suspend fun deleteCreditCard(data: CreditCardDeviceIdRequest, wrapper: DataCallWrapper<CommonResponse>) =
        auth(wrapper) { getRestApi().deleteCreditCard(it, data) }

    /**
     * Wraps the customer id alone in a CommonRequest body.
     */
    suspend fun deleteCreditCardAll(customerId: String, wrapper: DataCallWrapper<CommonResponse>) =
        auth(wrapper) { getRestApi().deleteAllCreditCards(it, CommonRequest(customerId)) }

    /**
     * Removes a link by customer id and order id.
     */
    suspend fun deleteCreditCardLink(customerId: String, orderId: String, wrapper: DataCallWrapper<Unit>) =
        auth(wrapper) { getRestApi().deleteVpassLink(it, customerId, orderId) }

    /**
     * Same CommonRequest wrapping as deleteCreditCardAll.
     */
    suspend fun agreePaymentTerms(customerId: String, wrapper: DataCallWrapper<CommonResponse>) =
        auth(wrapper) { getRestApi().agreeTermsOfPayService(it, CommonRequest(customerId)) }

    /** Deletes a reference card (DELETE /v3/auth/reference-credit-cards). */
    suspend fun postCreditCard(data: CreditCardRequest, wrapper: DataCallWrapper<CommonResponse>) =
        auth(wrapper) { getRestApi().deleteReferenceCreditCard(it, data) }

    /**
     * confirmCreditCard and upgradeCreditCard share both the request and the response type.
     */
    suspend fun postCreditCardType(data: CreditCardRequest, wrapper: DataCallWrapper<CreditCardTypeResponse>) =
        auth(wrapper) { getRestApi().confirmCreditCard(it, data) }

    /**
     * Same types as postCreditCardType, sent to upgradeCreditCard.
     */
    suspend fun postUpgradeCreditCard(data: CreditCardRequest, wrapper: DataCallWrapper<CreditCardTypeResponse>) =
        auth(wrapper) { getRestApi().upgradeCreditCard(it, data) }

    /**
     * Adds the reference card described in the request.
     */
    suspend fun postReferenceCreditCardAdd(data: ReferenceCreditCardAddRequest, wrapper: DataCallWrapper<CommonResponse>) =
        auth(wrapper) { getRestApi().addReferenceCreditCard(it, data) }

    /**
     * Answers with CreditCardAddResponse, as addCreditCard does.
     */
    suspend fun updateCustomerInfoFromReferenceCard(
        request: ReferenceCardIndividualAddRequest,
        wrapper: DataCallWrapper<CreditCardAddResponse>
    ) = auth(wrapper) { getRestApi().addReferenceCardIndividually(it, request) }

    /**
     * The chosen method travels in the request body.
     */
    suspend fun postPaymentMethod(data: PaymentMethodRequest, wrapper: DataCallWrapper<CommonResponse>) =
        auth(wrapper) { getRestApi().addPaymentMethod(it, data) }

    /**
     * The link request and its own response type.
     */
    suspend fun authVpassMemberLink(
        data: CreditCardVpassMemberLinkRequest,
        wrapper: DataCallWrapper<CreditCardVpassMemberLinkResponse>
    ) = auth(wrapper) { getRestApi().linkVpassMember(it, data) }

    /**
     * Like every auth() call it reads the stored token, so it must be sent while that token is
     * still stored.
     */
    suspend fun deleteLogout(request: LogoutRequest, call: DataCallWrapper<Unit>) =
        auth(call) { getRestApi().logout(it, request) }

    /**
     * Unit wrapper, like the other account removals below.
     */
    suspend fun deleteWithdrawal(body: WithdrawalRequest, dataCallWrapper: DataCallWrapper<Unit>) =
        auth(dataCallWrapper) { getRestApi().withdraw(it, body) }

    /**
     * Unit wrapper: success carries no body.
     */
    suspend fun deleteCancellation(request: CancellationRequest, wrapper: DataCallWrapper<Unit>) =
        auth(wrapper) { getRestApi().unsubscribe(it, request) }

    /**
     * TOKEN_ERROR_CODES decides which 401 answers start a token refresh; any other code goes
     * straight to showError.
     */
    companion object {
        /** The API host the code names, used until the static config gives api_base_url. */
        const val DEFAULT_BASE_URL = "https://api.store.example/"

        /** Error codes of an expired or invalid access token. */
        private val TOKEN_ERROR_CODES = listOf("TK-API-003-401-0003", "TK-API-003-403-0001")
    }
}
