/*
 * Declares an AndroidAnnotations REST client for the app's server API. Each method is one HTTP
 * call whose verb and path come from its annotation: @Path arguments fill the URL placeholders, an
 * @Body argument is written as JSON by Jackson, and the reply is decoded into the return type. The
 * generated implementation holds the root URL, the RestTemplate and the header values, and callers
 * set these through the setters at the end before making calls. Most methods require five headers
 * whose values come from setHeader, while the last group of methods sends only Accept. Several
 * methods share a path and differ only in HTTP verb, body class or reply class.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.RUPSBenefitsModel
import com.ixderix.passport.models.request.AlipayCardAddRequest
import com.ixderix.passport.models.request.AlipayCardCheckRequest
import com.ixderix.passport.models.request.CampaignCodeRequest
import com.ixderix.passport.models.request.CancellationRequest
import com.ixderix.passport.models.request.ChangeUserIdRequest
import com.ixderix.passport.models.request.CheckInRequest
import com.ixderix.passport.models.request.CommonRequest
import com.ixderix.passport.models.request.CouponDisplayDateRequest
import com.ixderix.passport.models.request.CouponUseMultipleRequest
import com.ixderix.passport.models.request.CouponUseRequest
import com.ixderix.passport.models.request.CreditCardDeviceIdRequest
import com.ixderix.passport.models.request.CreditCardRequest
import com.ixderix.passport.models.request.CustomerActiveWithAppIdRequest
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.models.request.CustomersActiveRequest
import com.ixderix.passport.models.request.FootShapeRequest
import com.ixderix.passport.models.request.LanguageRequest
import com.ixderix.passport.models.request.LogoutRequest
import com.ixderix.passport.models.request.MailAddressRequest
import com.ixderix.passport.models.request.NoticeShopResponse
import com.ixderix.passport.models.request.PasswordAuthenticationRequest
import com.ixderix.passport.models.request.PasswordChangeRequest
import com.ixderix.passport.models.request.PaymentCompleteMailSettingRequest
import com.ixderix.passport.models.request.PaymentMethodRequest
import com.ixderix.passport.models.request.PhoneNumberRequest
import com.ixderix.passport.models.request.PhoneNumberUpdateRequest
import com.ixderix.passport.models.request.PointCardAddRequest
import com.ixderix.passport.models.request.PromotionCodeRequest
import com.ixderix.passport.models.request.PushTokenRequest
import com.ixderix.passport.models.request.RUPSBenefitsUseRequest
import com.ixderix.passport.models.request.RakutenBarcodeRequest
import com.ixderix.passport.models.request.RegisterAuthInfoNoTokenRequest
import com.ixderix.passport.models.request.RegisterAuthInfoRequest
import com.ixderix.passport.models.request.RegisterSelectedShopRequest
import com.ixderix.passport.models.request.SMSCertifyRequest
import com.ixderix.passport.models.request.SignUpRequest
import com.ixderix.passport.models.request.TempPaymentPasscodeRequest
import com.ixderix.passport.models.request.TokenPutRequest
import com.ixderix.passport.models.request.TokenRefreshRequest
import com.ixderix.passport.models.request.WithdrawalRequest
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.CyvotecTokenResponse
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
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.FootShapeResponse
import com.ixderix.passport.models.response.GeofenceResponse
import com.ixderix.passport.models.response.NewsListResponse
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.NoticeModel
import com.ixderix.passport.models.response.NoticeShopRequest
import com.ixderix.passport.models.response.PasswordAuthenticationResponse
import com.ixderix.passport.models.response.PaymentHistoryResponse
import com.ixderix.passport.models.response.PaymentTransactionResponse
import com.ixderix.passport.models.response.PopupListResponse
import com.ixderix.passport.models.response.PromoCodeListResponse
import com.ixderix.passport.models.response.PromotionConstant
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
import com.ixderix.passport.models.response.SystemInfoListResponse
import com.ixderix.passport.models.response.SystemInfoModel
import com.ixderix.passport.models.response.TokenRefreshResponse

import org.androidannotations.rest.spring.annotations.Accept
import org.androidannotations.rest.spring.annotations.Body
import org.androidannotations.rest.spring.annotations.Get
import org.androidannotations.rest.spring.annotations.Path
import org.androidannotations.rest.spring.annotations.Post
import org.androidannotations.rest.spring.annotations.Put
import org.androidannotations.rest.spring.annotations.RequiresHeader
import org.androidannotations.rest.spring.annotations.Rest
import org.androidannotations.rest.spring.api.MediaType
import org.androidannotations.rest.spring.api.RestClientErrorHandling
import org.springframework.http.HttpAuthentication
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter
import org.springframework.web.client.RestTemplate

/**
 * rootUrl is empty, so setRootUrl has to run before any call, because each path is appended to it.
 * The Jackson converter does both jobs: it serializes bodies and parses replies.
 * RestClientErrorHandling adds setRestErrorHandler. Without a handler, a failed call throws a
 * Spring RestClientException to the caller. With a handler set, the generated code passes the
 * exception to the handler and the method returns null.
 */
@Rest(rootUrl = "", converters = [MappingJackson2HttpMessageConverter::class])
interface SRestAAService : RestClientErrorHandling {


    // ==================================================
    // 会員ID
    // ==================================================

    @Get(WebAPI.DMPoint)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getDMPoint(@Path("customer_id") memberId: String): DMPointResponse

    /**
     * Sends the same GET as getDMPoint, with the same headers, and decodes the reply into the same
     * type. The two methods differ only in their Kotlin name.
     */
    @Get(WebAPI.DMPoint)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun loadDMPoint(@Path("customer_id") memberId: String): DMPointResponse


    // ==================================================
    // ベース機能
    // ==================================================

    @Put(WebAPI.PushToken)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putPushToken(@Body request: PushTokenRequest)

    /**
     * The @Path annotation, not the parameter name, picks the placeholder memberId fills, so
     * renaming memberId changes nothing in the request.
     */
    @Get(WebAPI.AppStatus)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getAppStatus(@Path("customer_id") memberId: String): AppStatusResponse

    /**
     * Sends the same request as getAppStatus. memberId fills {customer_id} in the same way.
     */
    @Get(WebAPI.AppStatus)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun loadAppStatus(@Path("customer_id") memberId: String): AppStatusResponse

    /**
     * memberId and index fill placeholders in WebAPI.Common, and index is written as decimal text,
     * so 3 becomes "3".
     */
    @Get(WebAPI.Common)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getCommonByIndex(@Path("customer_id") memberId: String, @Path("type") index: Int): CommonResponse

    /**
     * Fills two placeholders, customer_id and device_id. The reply is decoded as the same
     * CommonResponse that getCommonByIndex returns.
     */
    @Get(WebAPI.CommonStatus)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getCommonStatus(@Path("customer_id") memberId: String, @Path("device_id") deviceId: String): CommonResponse

    /**
     * Takes no parameters, so the request goes to WebAPI.ServiceStatus exactly as written.
     */
    @Get(WebAPI.ServiceStatus)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getServiceStatus(): ServiceStatusResponse

    /**
     * Returns a single SystemInfoModel for one system_information_id. getSystemInfoList fetches
     * the whole list instead.
     */
    @Get(WebAPI.SystemInfo)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getSystemInfo(@Path("system_information_id") systemId: String): SystemInfoModel

    /**
     * Takes no parameters and decodes the reply into SystemInfoListResponse.
     */
    @Get(WebAPI.SystemInfoList)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getSystemInfoList(): SystemInfoListResponse


    // ==================================================
    // 会員サービス
    // ==================================================

    @Put(WebAPI.PhoneNumberUpdate)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putPhoneNumberUpdate(@Body request: PhoneNumberUpdateRequest): CommonRemainCountResponse

    /**
     * Sends an SMSCertifyRequest body. The reply count comes back in CommonRemainCountResponse,
     * the same reply type that putPhoneNumberUpdate uses.
     */
    @Put(WebAPI.SMSCertify)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putSmsCertify(@Body request: SMSCertifyRequest): CommonRemainCountResponse

    /**
     * Sends the same body class as putSmsCertify but to a different path. The reply is decoded the
     * same way.
     */
    @Put(WebAPI.SMSCertifyResend)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putSmsCertifyResend(@Body request: SMSCertifyRequest): CommonRemainCountResponse

    /**
     * Sends a PUT with a TempPaymentPasscodeRequest body. It shares the CommonRemainCountResponse
     * reply type with the SMS methods above.
     */
    @Put(WebAPI.TempPaymentPasscode)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putTempPaymentPasscode(@Body request: TempPaymentPasscodeRequest): CommonRemainCountResponse

    /**
     * The reply is decoded into SignUpResponse. putToken and both putCustomerActive methods decode
     * their replies into this same type.
     */
    @Put(WebAPI.SignUp)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putSignUp(@Body request: SignUpRequest): SignUpResponse

    /**
     * Sends a TokenPutRequest, yet the reply is decoded as SignUpResponse, so both methods give
     * callers the same fields.
     */
    @Put(WebAPI.Token)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putToken(@Body request: TokenPutRequest): SignUpResponse

    /**
     * Sends a PUT with a TokenRefreshRequest. This is the only method here that returns
     * TokenRefreshResponse.
     */
    @Put(WebAPI.TokenRefresh)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putTokenRefresh(@Body request: TokenRefreshRequest): TokenRefreshResponse

    /**
     * Uses the same path as putCustomerActiveWithAppId. Jackson serializes whichever body class is
     * passed, so the JSON fields differ between the two methods.
     */
    @Put(WebAPI.CustomerActive)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putCustomerActive(@Body request: CustomersActiveRequest): SignUpResponse

    /**
     * Uses the same path and reply type as putCustomerActive. Only the request class, and so the
     * JSON it produces, is different.
     */
    @Put(WebAPI.CustomerActive)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putCustomerActiveWithAppId(@Body request: CustomerActiveWithAppIdRequest): SignUpResponse

    /**
     * Has a Unit return, so the reply body is not read. A failure still surfaces through the error
     * handling described on the interface.
     */
    @Put(WebAPI.PasswordChange)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putPasswordChange(@Body request: PasswordChangeRequest)

    /**
     * Uses POST, not PUT, and the reply is decoded into PasswordAuthenticationResponse.
     */
    @Post(WebAPI.PasswordAuthentication)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postPasswordAuthentication(@Body request: PasswordAuthenticationRequest): PasswordAuthenticationResponse

    /**
     * Sends a PUT with a body and does not read the reply.
     */
    @Put(WebAPI.ChangeUserId)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putChangeUserId(@Body request: ChangeUserIdRequest)

    /**
     * memberId and newId fill the two placeholders in WebAPI.SendIdChangeMail.
     */
    @Get(WebAPI.SendIdChangeMail)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getSendIdChangeMail(@Path("customer_id") memberId: String, @Path("new_id") newId: String): SendIdChangeMailResponse

    /**
     * Sends a POST with a LogoutRequest body and does not read the reply.
     */
    @Post(WebAPI.Logout)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postLogout(@Body request: LogoutRequest)

    /**
     * Has a Unit return, unlike postRegisterAuthInfoNoToken, which decodes its reply.
     */
    @Post(WebAPI.RegisterAuthInfo)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postRegisterAuthInfo(@Body request: RegisterAuthInfoRequest)

    /**
     * Goes to a separate path from postRegisterAuthInfo and decodes the reply into
     * RegisterAuthInfoNoTokenResponse.
     */
    @Post(WebAPI.RegisterAuthInfoNoToken)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postRegisterAuthInfoNoToken(@Body request: RegisterAuthInfoNoTokenRequest): RegisterAuthInfoNoTokenResponse

    /**
     * The reply is decoded into LanguageRequest, the same class that is sent as the body.
     */
    @Put(WebAPI.Language)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putLanguage(@Body request: LanguageRequest): LanguageRequest

    /**
     * Uses the same path and types as putCustomerInfo. Only the HTTP verb differs.
     */
    @Post(WebAPI.CustomerInfo)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCustomerInfo(@Body request: CustomerInfoRequest): CustomerInfoResponse

    /**
     * Sends a PUT to WebAPI.CustomerInfo. postCustomerInfo sends a POST to the same path with the
     * same body and reply classes.
     */
    @Put(WebAPI.CustomerInfo)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putCustomerInfo(@Body request: CustomerInfoRequest): CustomerInfoResponse

    /**
     * Sends a RegisterSelectedShopRequest body and decodes the reply into
     * RegisterSelectedShopResponse.
     */
    @Put(WebAPI.RegisterSelectedShop)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putRegisterSelectedShop(@Body request: RegisterSelectedShopRequest): RegisterSelectedShopResponse

    /**
     * Sends a CreditCardDeviceIdRequest, the same body class that postCreditCardAdd sends to a
     * different path. The reply here is CommonResponse.
     */
    @Post(WebAPI.CreditCardDeviceId)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCreditCardDeviceId(@Body request: CreditCardDeviceIdRequest): CommonResponse

    /**
     * Uses the same body and reply classes as postCreditCardTypeCheck. Only the path differs.
     */
    @Post(WebAPI.CreditCardType)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCreditCardType(@Body request: CreditCardRequest): CreditCardTypeResponse

    /**
     * Sends a POST to WebAPI.CreditCardTypeCheck with a CreditCardRequest and decodes the reply
     * into CreditCardTypeResponse.
     */
    @Post(WebAPI.CreditCardTypeCheck)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCreditCardTypeCheck(@Body request: CreditCardRequest): CreditCardTypeResponse

    /**
     * Reuses CreditCardDeviceIdRequest as its body and decodes the reply into
     * CreditCardAddResponse.
     */
    @Post(WebAPI.CreditCardAdd)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCreditCardAdd(@Body request: CreditCardDeviceIdRequest): CreditCardAddResponse

    /**
     * Posts to the customer's own path, which memberId fills, and decodes the reply as
     * CustomerInfoResponse. request is nullable, and with null the entity carries headers but no
     * body.
     */
    @Post("/v3/auth/customers/{customer_id}")
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCustomerInfoWithCard(@Path("customer_id") memberId: String, @Body request: CreditCardRequest?): CustomerInfoResponse

    /**
     * Sends a POST to the WebAPI.PointCardAdd path with an AlipayCardAddRequest body. The reply is
     * decoded as CustomerInfoResponse.
     */
    @Post(WebAPI.PointCardAdd)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postAlipayCardAdd(@Body request: AlipayCardAddRequest): CustomerInfoResponse

    /**
     * Sends a PUT to the same WebAPI.PointCardAdd path that postAlipayCardAdd POSTs to. It uses a
     * PointCardAddRequest body and does not read the reply.
     */
    @Put(WebAPI.PointCardAdd)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putPointCardAdd(@Body request: PointCardAddRequest)

    /**
     * Sends a POST with a CancellationRequest body and does not read the reply.
     */
    @Post(WebAPI.CancellationOfMembership)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCancellation(@Body request: CancellationRequest)

    /**
     * Sends a POST with a WithdrawalRequest body and does not read the reply.
     */
    @Post(WebAPI.Withdrawal)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postWithdrawal(@Body request: WithdrawalRequest)

    /**
     * postalCode fills {zip_code} and is percent-encoded as a URI template variable.
     */
    @Get(WebAPI.SearchAddress)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getSearchAddress(@Path("zip_code") postalCode: String): SearchAddressResponse

    /**
     * GET on the customer's cyvotec_token path, decoded as CyvotecTokenResponse. putRakutenBarcode
     * writes to WebAPI.RakutenBarcode with PUT.
     */
    @Get("/v3/auth/customers/{customer_id}/cyvotec_token")
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getCyvotecToken(@Path("customer_id") memberId: String): CyvotecTokenResponse

    /**
     * Has a Unit return, so only the status of the PUT matters to the caller.
     */
    @Put(WebAPI.RakutenBarcode)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putRakutenBarcode(@Body request: RakutenBarcodeRequest)

    /**
     * Sends a PUT with a PaymentCompleteMailSettingRequest body and decodes the reply into
     * CommonResponse.
     */
    @Put(WebAPI.PaymentCompleteMailSetting)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putPaymentCompleteMailSetting(@Body request: PaymentCompleteMailSettingRequest): CommonResponse

    /**
     * cardNumber goes into the URL path beside customer_id, not into a body.
     */
    @Get(WebAPI.CardStatus)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getCardStatus(@Path("customer_id") memberId: String, @Path("card_number") cardNumber: String): CardStatusResponse

    /**
     * Sends a POST with an AlipayCardCheckRequest body and decodes the reply into
     * CheckAlipayCardResponse.
     */
    @Post(WebAPI.CheckAlipayCard)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postAlipayCardCheck(@Body request: AlipayCardCheckRequest): CheckAlipayCardResponse


    // ==================================================
    // クーポン
    // ==================================================

    @Get(WebAPI.Coupon)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getCouponList(@Path("customer_id") memberId: String, @Path("shop_id") shopId: String): CouponListResponse

    /**
     * Takes the same two placeholders and returns the same CouponListResponse as getCouponList,
     * but calls WebAPI.CouponWithInstoreSales.
     */
    @Get(WebAPI.CouponWithInstoreSales)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getCouponListFiltered(@Path("customer_id") memberId: String, @Path("shop_id") shopId: String): CouponListResponse

    /**
     * All five strings fill URL placeholders and are percent-encoded, so a space becomes %20.
     */
    @Get(WebAPI.CouponDetail)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getCouponDetail(@Path("customer_id") memberId: String, @Path("coupon_id") couponId: String, @Path("type") type: String?, @Path("language") language: String, @Path("valid_to") validTo: String?): CouponDetailResponse

    /**
     * Same parameters as getCouponDetail, on the payment coupon path.
     */
    @Get(WebAPI.CouponDetailByCode)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getCouponDetailByCode(@Path("customer_id") memberId: String, @Path("coupon_id") couponId: String, @Path("type") type: String?, @Path("language") language: String, @Path("valid_to") validTo: String?): CouponDetailResponse

    /**
     * Sends one CouponUseRequest per call. postCouponUseMultiple uses its own request and reply
     * classes.
     */
    @Post(WebAPI.CouponUse)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCouponUse(@Body request: CouponUseRequest): CouponUseResponse

    /**
     * Sends a POST with a CouponUseMultipleRequest and decodes the reply into
     * CouponUseMultipleResponse.
     */
    @Post(WebAPI.CouponUseMultiple)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCouponUseMultiple(@Body request: CouponUseMultipleRequest): CouponUseMultipleResponse

    /**
     * Sends a PUT with a CouponDisplayDateRequest and decodes the reply into
     * CouponDisplayDateResponse.
     */
    @Put(WebAPI.CouponDisplayDate)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun putCouponDisplayDate(@Body request: CouponDisplayDateRequest): CouponDisplayDateResponse

    /**
     * Sends a GET to WebAPI.CampaignCode with the five required headers. getPromotionConstant hits
     * the same path without them and decodes the reply as PromotionConstant.
     */
    @Get(WebAPI.CampaignCode)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getPromoCodeList(): PromoCodeListResponse


    /**
     * Sends the same CampaignCodeRequest class as postCampaignCodeCarat. The reply is decoded as
     * CampaignCodeCouponResponse.
     */
    @Post(WebAPI.CampaignCodeCoupon)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCampaignCodeCoupon(@Body request: CampaignCodeRequest): CampaignCodeCouponResponse

    /**
     * Sends the same body class as postCampaignCodeCoupon to another path and decodes the reply
     * into CampaignCodeCaratResponse.
     */
    @Post(WebAPI.CampaignCodeCarat)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCampaignCodeCarat(@Body request: CampaignCodeRequest): CampaignCodeCaratResponse


    /**
     * The reply is decoded into PromotionCodeRequest, the same class as the body.
     */
    @Post(WebAPI.PromoCode)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postPromotionCode(@Body request: PromotionCodeRequest): PromotionCodeRequest


    // ==================================================
    // 友の会
    // ==================================================

    @Post(WebAPI.RupsBenefitsUse)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postRupsBenefitsUse(@Body request: RUPSBenefitsUseRequest): RUPSBenefitsAddResponse

    /**
     * memberId and shopId fill two placeholders. getRupsBenefitsByType reads benefits from a fixed
     * path with a data_type query instead.
     */
    @Get(WebAPI.RupsBenefits)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getRupsBenefits(@Path("customer_id") memberId: String, @Path("shop_id") shopId: String): RUPSBenefitsResponse

    /**
     * Sends a GET with one placeholder and decodes the reply into RUPSInfoResponse.
     */
    @Get(WebAPI.RupsInfo)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getRupsInfo(@Path("customer_id") memberId: String): RUPSInfoResponse

    /**
     * Sends a GET with one placeholder and decodes the reply into RUPSHistoriesResponse.
     */
    @Get(WebAPI.RupsHistories)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getRupsHistories(@Path("customer_id") memberId: String): RUPSHistoriesResponse


    // ==================================================
    // 送客
    // ==================================================

    @Get("/v3/auth/push-settings/{customer_id}")
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getNoticeShop(@Path("customer_id") memberId: String): NoticeShopResponse

    /**
     * POST with a body to WebAPI.NoticeShop, and the reply is not read.
     */
    @Post(WebAPI.NoticeShop)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postNoticeShop(@Body request: NoticeShopRequest)


    // ==================================================
    // お知らせ
    // ==================================================

    @Get(WebAPI.NewsList)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getNewsList(@Path("customer_id") memberId: String, @Path("shop_id") shopId: String): NewsListResponse

    /**
     * newsId fills {information_id}. The reply is a single NewsModel, not a list.
     */
    @Get(WebAPI.News)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getNews(@Path("information_id") newsId: String): NewsModel

    /**
     * The home message list, read as the older screens' NoticeModel.
     */
    @Get(WebAPI.HomeNewsList)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getNotices(@Path("customer_id") customerId: String): NoticeModel

    /**
     * Uses the same path as getPopups. The reply is decoded here as PopupListResponse.
     */
    @Get(WebAPI.PopupList)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getPopupList(@Path("customer_id") memberId: String): PopupListResponse

    /**
     * The same popup list, read as the older home screen's PopupsResponse.
     */
    @Get(WebAPI.PopupList)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getPopups(@Path("customer_id") customerId: String): com.ixderix.passport.models.response.PopupsResponse


    // ==================================================
    // 取引
    // ==================================================

    @Get(WebAPI.PaymentTransaction)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getPaymentTransaction(@Path("customer_id") memberId: String, @Path("device_id") deviceId: String, @Path("credit_card_customer_id") creditCardCustomerId: String): PaymentTransactionResponse

    /**
     * creditCardCustomerId is sent in the URL path.
     */
    @Get(WebAPI.PaymentHistory)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getPaymentHistory(@Path("customer_id") memberId: String, @Path("credit_card_customer_id") creditCardCustomerId: String): PaymentHistoryResponse

    /**
     * Sends a GET with one placeholder and decodes the reply into ContactInfoResponse.
     */
    @Get(WebAPI.ContactInfo)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getContactInfo(@Path("customer_id") memberId: String): ContactInfoResponse


    // ==================================================
    // スキャンパス
    // ==================================================

    @Get(WebAPI.ShopInfo)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun getShopInfo(): ShopInfoResponse

    /**
     * Sends a POST with a CheckInRequest body and decodes the reply into CheckInResponse.
     */
    @Post(WebAPI.CheckIn)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCheckIn(@Body request: CheckInRequest): CheckInResponse


    // ==================================================
    // その他
    // ==================================================

    @Post(WebAPI.FootShape)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postFootShape(@Body request: FootShapeRequest): FootShapeResponse

    /**
     * POST to a fixed path with no URL placeholders, unlike getCommonByIndex.
     */
    @Post("/v3/auth/credit-cards/all")
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCommon(@Body request: CommonRequest): CommonResponse

    /**
     * Sends the same CommonRequest body class as postCommon, postCommonQuery and postCommonAction,
     * each to its own path. All four decode into CommonResponse.
     */
    @Post(WebAPI.CommonSubmit)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCommonSubmit(@Body request: CommonRequest): CommonResponse


    /**
     * Sends a CommonRequest to WebAPI.CommonQuery and decodes the reply into CommonResponse.
     */
    @Post(WebAPI.CommonQuery)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCommonQuery(@Body request: CommonRequest): CommonResponse


    /**
     * Sends a CommonRequest to WebAPI.CommonAction and decodes the reply into CommonResponse.
     */
    @Post(WebAPI.CommonAction)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postCommonAction(@Body request: CommonRequest): CommonResponse

    /**
     * Sends a PaymentMethodRequest and decodes the reply into the shared CommonResponse type.
     */
    @Post(WebAPI.PaymentMethod)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postPaymentMethod(@Body request: PaymentMethodRequest): CommonResponse

    /**
     * Sends a PhoneNumberRequest and decodes the reply into CommonResponse. putPhoneNumberUpdate
     * uses a PUT with a different body and reply.
     */
    @Post(WebAPI.PhoneNumber)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postPhoneNumber(@Body request: PhoneNumberRequest): CommonResponse

    /**
     * Sends a MailAddressRequest and decodes the reply into CommonResponse.
     */
    @Post(WebAPI.MailAddress)
    @Accept(MediaType.APPLICATION_JSON)
    @RequiresHeader("X-DM-Expected-Response-Time", "x-dm-that-response-timeout", "x-dm-client-request-id", "client-date", "api-key-id")
    fun postMailAddress(@Body request: MailAddressRequest): CommonResponse

    // ==================================================
    // 旧画面 (SAppRestManager)
    // ==================================================

    /**
     * The promotion codes as the bear-shop screen reads them.
     */
    @Get(WebAPI.CampaignCode)
    @Accept(MediaType.APPLICATION_JSON)
    fun getPromotionConstant(): PromotionConstant

    /**
     * Counts one entry (type 1) or exit (type 2) of a store's geofence; the body carries
     * customer_id, shop_id and type.
     */
    @Put("/v3/auth/geofence")
    @Accept(MediaType.APPLICATION_JSON)
    fun putGeofence(@Body request: Map<String, Any>): GeofenceResponse

    @Get("/v3/auth/benefits/{customer_id}?shop_id={shop_id}&data_type={data_type}")
    @Accept(MediaType.APPLICATION_JSON)
    fun getRupsBenefitsByType(@Path("customer_id") memberId: String, @Path("shop_id") shopId: String, @Path("data_type") dataType: String): RUPSBenefitsModel

    /**
     * Uses the same path as postCustomerInfoWithCard but sends no body and no required headers.
     * The reply is decoded as CustomerModel.
     */
    @Post("/v3/auth/customers/{customer_id}")
    @Accept(MediaType.APPLICATION_JSON)
    fun postCustomer(@Path("customer_id") memberId: String): CustomerModel

    /**
     * Sends a POST to the same path as postCustomerInfo, but with a CustomerInfoPost body, a
     * CustomerModel reply and no required headers.
     */
    @Post(WebAPI.CustomerInfo)
    @Accept(MediaType.APPLICATION_JSON)
    fun postCustomerInfoPost(@Body request: CustomerInfoPost): CustomerModel

    /**
     * Is the PUT counterpart of postCustomerInfoPost and uses the same body and reply classes.
     */
    @Put(WebAPI.CustomerInfo)
    @Accept(MediaType.APPLICATION_JSON)
    fun putCustomerInfoPost(@Body request: CustomerInfoPost): CustomerModel


    // Client configuration, implemented by the generated REST client
    fun getRestTemplate(): RestTemplate

    fun setRestTemplate(restTemplate: RestTemplate)

    /**
     * Stores the authentication object on the generated client.
     */
    fun setAuthentication(authentication: HttpAuthentication)

    /**
     * Sets the prefix for every path above. A root R combined with "/v3/auth/geofence" gives
     * R/v3/auth/geofence.
     */
    fun setRootUrl(rootUrl: String)

    fun setHeader(name: String, value: String)
}
