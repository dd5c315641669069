/*
 * Declares the app's HTTP endpoints as a Retrofit service interface covering accounts,
 * authentication, SMS codes, payments, credit and reference cards, coupons, points, benefits,
 * messages and shops. Callers pass the request headers as a map on every call, so whichever code
 * builds that map decides what each request carries. Each method returns a Retrofit Response, so
 * callers read the status code and body themselves. Deletes that need a body use @HTTP with
 * hasBody = true, because plain @DELETE cannot take a @Body. applyCampaignCarat and
 * applyCampaignCoupon post to the same path and differ only in the type the reply is parsed into.
 */
package com.ixderix.passport.apis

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
import com.ixderix.passport.models.response.CreditCardVpassMemberLinkResponse
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.DailyCaratResponse
import com.ixderix.passport.models.response.FootShapeResponse
import com.ixderix.passport.models.response.NewsListResponse
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.response.NoticeShopRequest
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
import com.ixderix.passport.models.response.SystemInfoModel
import com.ixderix.passport.models.response.TokenRefreshResponse

import kotlin.Unit

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AppRestApi {

    // メールアドレス登録
    @POST("/v3/auth/email-address")
    suspend fun registerMailAddress(
        @HeaderMap map: Map<String, String>,
        @Body request: MailAddressRequest
    ): Response<CommonResponse>

    // お客様有効化（アプリID有）
    @PUT("/v3/api/customers/activate-appid")
    suspend fun activateCustomerWithAppId(
        @HeaderMap map: Map<String, String>,
        @Body request: CustomerActiveWithAppIdRequest
    ): Response<SignUpResponse>

    // クレジットカード登録情報確認
    @POST("/v3/auth/credit-cards/confirm")
    suspend fun confirmCreditCard(
        @HeaderMap map: Map<String, String>,
        @Body request: CreditCardRequest
    ): Response<CreditCardTypeResponse>

    // クレジットカードのアップグレード申込
    @POST("/v3/auth/credit-cards/upgrade")
    suspend fun upgradeCreditCard(
        @HeaderMap map: Map<String, String>,
        @Body request: CreditCardRequest
    ): Response<CreditCardTypeResponse>

    // メール送信
    @GET("/v3/auth/email")
    suspend fun sendEmailByType(
        @HeaderMap map: Map<String, String>,
        @Query("customer_id") customerId: String,
        @Query("type") type: Int
    ): Response<CommonResponse>

    // ペイメント仮発行申請
    @GET("/v3/auth/tmp-payment-passcodes")
    suspend fun getTempPaymentPasscode(
        @HeaderMap map: Map<String, String>,
        @Query("customer_id") customerId: String,
        @Query("device_id") deviceId: String
    ): Response<CommonResponse>

    // パスワード認証
    @POST("/v3/auth/customers/password-authentication")
    suspend fun authenticatePassword(
        @HeaderMap map: Map<String, String>,
        @Body request: PasswordAuthenticationRequest
    ): Response<PasswordAuthenticationResponse>

    // ペイメント仮発行認証
    @PUT("/v3/auth/tmp-payment-passcodes/certify")
    suspend fun certifyTempPaymentPasscode(
        @HeaderMap map: Map<String, String>,
        @Body request: TempPaymentPasscodeRequest
    ): Response<CommonRemainCountResponse>

    // クーポン表示日更新
    @PUT("/v3/auth/customers/coupon-displayed")
    suspend fun updateCouponDisplayDate(
        @HeaderMap map: Map<String, String>,
        @Body request: CouponDisplayDateRequest
    ): Response<CouponDisplayDateResponse>

    // 連絡先情報取得
    @GET("/v3/auth/contact-information")
    suspend fun getContactInformation(
        @HeaderMap headers: Map<String, String>,
        @Query("customer_id") customerId: String
    ): Response<ContactInfoResponse>

    // サービス状態取得
    @GET("/v3/api/service-status")
    suspend fun getServiceStatus(@HeaderMap map: Map<String, String>): Response<ServiceStatusResponse>

    // アプリ状態取得
    @GET("/v3/auth/status/{customer_id}")
    suspend fun getAppStatus(
        @HeaderMap map: Map<String, String>,
        @Path("customer_id") customerId: String
    ): Response<AppStatusResponse>

    // お客様情報更新（クレジットカード）
    @POST("/v3/auth/customers/{customer_id}")
    suspend fun updateCustomerWithCard(
        @HeaderMap map: Map<String, String>,
        @Path("customer_id") customerId: String,
        @Body request: CreditCardRequest?
    ): Response<CustomerInfoResponse>

    // リファレンスカード登録
    @POST("/v3/auth/reference-credit-cards/add")
    suspend fun addReferenceCreditCard(
        @HeaderMap headers: Map<String, String>,
        @Body request: ReferenceCreditCardAddRequest
    ): Response<CommonResponse>

    // ルプス特典情報
    @GET("/v3/auth/rups/{customer_id}")
    suspend fun getRupsInfo(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String
    ): Response<RUPSInfoResponse>

    // ルプス特典利用
    @POST("/v3/auth/benefits")
    suspend fun useRupsBenefits(
        @HeaderMap headers: Map<String, String>,
        @Body request: RUPSBenefitsUseRequest
    ): Response<RUPSBenefitsAddResponse>

    // ルプス特典利用履歴
    @GET("/v3/auth/rups/histories/{customer_id}")
    suspend fun getRupsHistories(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String
    ): Response<RUPSHistoriesResponse>

    // SMS認証
    @PUT("/v3/auth/certify")
    suspend fun certifySms(
        @HeaderMap headers: Map<String, String>,
        @Body request: SMSCertifyRequest
    ): Response<CommonRemainCountResponse>

    // ログイン時のSMS認証
    @PUT("/v3/auth/login-certify")
    suspend fun certifyLoginSms(
        @HeaderMap headers: Map<String, String>,
        @Body request: SMSCertifyRequest
    ): Response<CommonRemainCountResponse>

    // クレジットカード登録
    @POST("/v3/auth/credit-cards/add")
    suspend fun addCreditCard(
        @HeaderMap headers: Map<String, String>,
        @Body request: CreditCardDeviceIdRequest
    ): Response<CreditCardAddResponse>

    // お客様有効化
    @PUT("/v3/api/customers/activate")
    suspend fun activateCustomer(
        @HeaderMap headers: Map<String, String>,
        @Body request: CustomersActiveRequest
    ): Response<SignUpResponse>

    // 電話番号登録
    @POST("/v3/auth/phone-number")
    suspend fun registerPhoneNumber(
        @HeaderMap headers: Map<String, String>,
        @Body request: PhoneNumberRequest
    ): Response<CommonResponse>

    // 電話番号更新
    @PUT("/v3/auth/phone-number")
    suspend fun updatePhoneNumber(
        @HeaderMap headers: Map<String, String>,
        @Body request: PhoneNumberUpdateRequest
    ): Response<CommonRemainCountResponse>

    // クーポン一覧取得
    @GET("/v3/auth/coupons")
    suspend fun getCoupons(
        @HeaderMap headers: Map<String, String>,
        @Query("customer_id") customerId: String,
        @Query("shop_id") shopId: String
    ): Response<CouponListResponse>

    // システムメッセージ取得
    @GET("/v3/auth/system-information")
    suspend fun getSystemInfoList(@HeaderMap headers: Map<String, String>): Response<SystemInfoListResponse>

    // クーポン詳細取得
    @GET("/v3/auth/coupons/{coupon_id}")
    suspend fun getCouponDetail(
        @HeaderMap headers: Map<String, String>,
        @Path("coupon_id") couponId: String,
        @Query("customer_id") customerId: String,
        @Query("type") type: String?,
        @Query("language") language: String,
        @Query("valid_to") validTo: String?
    ): Response<CouponDetailResponse>

    // ペイメントプルダウン用クーポン
    @GET("/v3/auth/payment/coupons")
    suspend fun getPaymentCoupons(
        @HeaderMap headers: Map<String, String>,
        @Query("customer_id") customerId: String,
        @Query("shop_id") shopId: String
    ): Response<CouponListResponse>

    // ペイメントプルダウン用クーポン詳細
    @GET("/v3/auth/payment/coupons/{coupon_id}")
    suspend fun getPaymentCouponDetail(
        @HeaderMap headers: Map<String, String>,
        @Path("coupon_id") couponId: String,
        @Query("customer_id") customerId: String,
        @Query("type") type: String?,
        @Query("language") language: String,
        @Query("valid_to") validTo: String?
    ): Response<CouponDetailResponse>

    // クーポン利用済み
    @POST("/v3/auth/coupons")
    suspend fun useCoupon(
        @HeaderMap headers: Map<String, String>,
        @Body request: CouponUseRequest
    ): Response<CouponUseResponse>

    // 新規登録
    @PUT("/v3/api/customers/sign-up")
    suspend fun signUpCustomer(
        @HeaderMap headers: Map<String, String>,
        @Body request: SignUpRequest
    ): Response<SignUpResponse>

    // プロモーションコード一覧取得
    @GET("/v3/api/promotion-codes")
    suspend fun getPromotionCodes(@HeaderMap headers: Map<String, String>): Response<PromoCodeListResponse>

    // プロモーションコード登録
    @POST("/v3/auth/customers/promotion-code")
    suspend fun registerPromotionCode(
        @HeaderMap headers: Map<String, String>,
        @Body request: PromotionCodeRequest
    ): Response<PromotionCodeRequest>

    // カード状態の取得
    @GET("/v3/auth/card-status/{customer_id}")
    suspend fun getCardStatus(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String,
        @Query("card_number") cardNumber: String
    ): Response<CardStatusResponse>

    // ポイントカード登録
    @PUT("/v3/auth/cards")
    suspend fun addPointCard(
        @HeaderMap headers: Map<String, String>,
        @Body request: PointCardAddRequest
    ): Response<Unit>

    // CAFISトークン取得
    @GET("/v3/auth/customers/{customer_id}/cyvotec_token")
    suspend fun getCyvotecToken(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String
    ): Response<CyvotecTokenResponse>

    // ログアウト
    @HTTP(method = "DELETE", hasBody = true, path = "/v3/auth/logout")
    suspend fun logout(
        @HeaderMap headers: Map<String, String>,
        @Body request: LogoutRequest
    ): Response<Unit>

    // 日替わりカラット取得
    @POST("/v3/auth/actions/daily")
    suspend fun addDailyCarat(
        @HeaderMap headers: Map<String, String>,
        @Body request: DailyCaratRequest
    ): Response<DailyCaratResponse>

    // お客様情報登録
    @POST("/v3/auth/customers")
    suspend fun createCustomer(
        @HeaderMap headers: Map<String, String>,
        @Body request: CustomerInfoRequest
    ): Response<CustomerInfoResponse>

    // キャンペーンコード適用（カラット）
    @POST("/v3/auth/actions/campaign")
    suspend fun applyCampaignCarat(
        @HeaderMap headers: Map<String, String>,
        @Body request: CampaignCodeRequest
    ): Response<CampaignCodeCaratResponse>

    // Vpass連携解除
    @DELETE("/v3/auth/customers/{customer_id}/vpass/{account_method}")
    suspend fun deleteVpassLink(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String,
        @Path("account_method") accountMethod: String
    ): Response<Unit>

    // クレジットカード削除（複数枚）
    @HTTP(method = "DELETE", hasBody = true, path = "/v3/auth/credit-cards/all")
    suspend fun deleteAllCreditCards(
        @HeaderMap headers: Map<String, String>,
        @Body request: CommonRequest
    ): Response<CommonResponse>

    // 新規登録ポイント付与
    @POST("/v3/auth/points/new-registration")
    suspend fun giveRegistrationPoints(
        @HeaderMap headers: Map<String, String>,
        @Body request: GiveRegistrationPointRequest
    ): Response<CommonResponse>

    // チェックイン
    @POST("/v3/auth/actions/check-in")
    suspend fun checkIn(
        @HeaderMap headers: Map<String, String>,
        @Body request: CheckInRequest
    ): Response<CheckInResponse>

    // キャンペーンコード適用（クーポン）
    @POST("/v3/auth/actions/campaign")
    suspend fun applyCampaignCoupon(
        @HeaderMap headers: Map<String, String>,
        @Body request: CampaignCodeRequest
    ): Response<CampaignCodeCouponResponse>

    // システムメッセージ詳細取得
    @GET("/v3/auth/system-information/{system_information_id}")
    suspend fun getSystemInfo(
        @HeaderMap headers: Map<String, String>,
        @Path("system_information_id") systemInformationId: String
    ): Response<SystemInfoModel>

    // パスワード変更
    @PUT("/v3/auth/customers/password-change")
    suspend fun changePassword(
        @HeaderMap headers: Map<String, String>,
        @Body request: PasswordChangeRequest
    ): Response<Unit>

    // プッシュ通知トークン送信
    @PUT("/v3/auth/add-push-token")
    suspend fun addPushToken(
        @HeaderMap headers: Map<String, String>,
        @Body request: PushTokenRequest
    ): Response<Unit>

    // プッシュ通知設定登録
    @POST("/v3/auth/push-settings")
    suspend fun registerNoticeShop(
        @HeaderMap headers: Map<String, String>,
        @Body request: NoticeShopRequest
    ): Response<Unit>

    // プッシュ通知設定取得
    @GET("/v3/auth/push-settings/{customer_id}")
    suspend fun getNoticeShop(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String
    ): Response<NoticeShopResponse>

    // 選択店舗情報の更新
    @PUT("/v3/auth/customers/selected-shop")
    suspend fun registerSelectedShop(
        @HeaderMap headers: Map<String, String>,
        @Body request: RegisterSelectedShopRequest
    ): Response<RegisterSelectedShopResponse>

    // 足形登録
    @POST("/v3/auth/foot-shapes/add")
    suspend fun addFootShape(
        @HeaderMap headers: Map<String, String>,
        @Body request: FootShapeRequest
    ): Response<FootShapeResponse>

    // 認証情報登録
    @POST("/v3/auth/customers/authinfo")
    suspend fun registerAuthInfo(
        @HeaderMap headers: Map<String, String>,
        @Body request: RegisterAuthInfoRequest
    ): Response<Unit>

    // 認証情報登録（トークンなし）
    @POST("/v3/api/customers/authinfo/no-token")
    suspend fun registerAuthInfoNoToken(
        @HeaderMap headers: Map<String, String>,
        @Body request: RegisterAuthInfoNoTokenRequest
    ): Response<RegisterAuthInfoNoTokenResponse>

    // メール変更
    @PUT("/v3/auth/customers/mail-change")
    suspend fun changeUserId(
        @HeaderMap headers: Map<String, String>,
        @Body request: ChangeUserIdRequest
    ): Response<Unit>

    // メール変更申請
    @GET("/v3/auth/customers/mail-change-send")
    suspend fun sendIdChangeMail(
        @HeaderMap headers: Map<String, String>,
        @Query("customer_id") customerId: String,
        @Query("new_id") newId: String
    ): Response<SendIdChangeMailResponse>

    // お客様情報更新
    @PUT("/v3/auth/customers")
    suspend fun updateCustomerInfo(
        @HeaderMap headers: Map<String, String>,
        @Body request: CustomerInfoRequest
    ): Response<CustomerInfoResponse>

    // アプリ設定更新
    @PUT("/v3/auth/customers/setting")
    suspend fun updateCustomerSetting(
        @HeaderMap headers: Map<String, String>,
        @Body request: UpdateCustomerSettingRequest
    ): Response<Unit>

    // 言語更新
    @PUT("/v3/auth/customers/language")
    suspend fun updateLanguage(
        @HeaderMap headers: Map<String, String>,
        @Body request: LanguageRequest
    ): Response<LanguageRequest>

    // クレジットカード削除
    @HTTP(method = "DELETE", hasBody = true, path = "/v3/auth/credit-cards")
    suspend fun deleteCreditCard(
        @HeaderMap headers: Map<String, String>,
        @Body request: CreditCardDeviceIdRequest
    ): Response<CommonResponse>

    // リファレンスカード削除
    @HTTP(method = "DELETE", hasBody = true, path = "/v3/auth/reference-credit-cards")
    suspend fun deleteReferenceCreditCard(
        @HeaderMap headers: Map<String, String>,
        @Body request: CreditCardRequest
    ): Response<CommonResponse>

    // お知らせメッセージ取得
    @GET("/v3/auth/messages/home")
    suspend fun getHomeNews(
        @HeaderMap headers: Map<String, String>,
        @Query("customer_id") customerId: String
    ): Response<NewsListResponse>

    // お知らせメッセージ取得
    @GET("/v3/auth/messages")
    suspend fun getNewsList(
        @HeaderMap headers: Map<String, String>,
        @Query("customer_id") customerId: String,
        @Query("shop_id") shopId: String
    ): Response<NewsListResponse>

    // お知らせメッセージ詳細取得
    @GET("/v3/auth/messages/{information_id}")
    suspend fun getNewsMessage(
        @HeaderMap headers: Map<String, String>,
        @Path("information_id") informationId: String
    ): Response<NewsModel>

    // 退会
    @HTTP(method = "DELETE", hasBody = true, path = "/v3/auth/withdrawal")
    suspend fun withdraw(
        @HeaderMap headers: Map<String, String>,
        @Body request: WithdrawalRequest
    ): Response<Unit>

    // 解約
    @HTTP(method = "DELETE", hasBody = true, path = "/v3/auth/unsubscribe")
    suspend fun unsubscribe(
        @HeaderMap headers: Map<String, String>,
        @Body request: CancellationRequest
    ): Response<Unit>

    // VPASS会員リンク
    @POST("/v3/auth/vpass")
    suspend fun linkVpassMember(
        @HeaderMap headers: Map<String, String>,
        @Body request: CreditCardVpassMemberLinkRequest
    ): Response<CreditCardVpassMemberLinkResponse>

    // 支払方法登録
    @POST("/v3/auth/customer-payments")
    suspend fun addPaymentMethod(
        @HeaderMap headers: Map<String, String>,
        @Body request: PaymentMethodRequest
    ): Response<CommonResponse>

    // サイトメッセージ取得
    @GET("/v3/auth/messages/site")
    suspend fun getSiteNews(
        @HeaderMap headers: Map<String, String>
    ): Response<SiteNewsListResponse>

    // ペイメント状態取得
    @GET("/v3/auth/payment/status/{customer_id}")
    suspend fun getPaymentStatus(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String
    ): Response<AppStatusResponse>

    // トークン登録
    @PUT("/v3/api/token-put")
    suspend fun putToken(
        @HeaderMap headers: Map<String, String>,
        @Body request: TokenPutRequest
    ): Response<SignUpResponse>

    // リファレンスカード登録（個別）
    @POST("/v3/auth/reference-credit-cards/individual-add")
    suspend fun addReferenceCardIndividually(
        @HeaderMap headers: Map<String, String>,
        @Body request: ReferenceCardIndividualAddRequest
    ): Response<CreditCardAddResponse>

    // ペイメント規約同意
    @POST("/v3/auth/terms-of-pay-service-agreements")
    suspend fun agreeTermsOfPayService(
        @HeaderMap headers: Map<String, String>,
        @Body request: CommonRequest
    ): Response<CommonResponse>

    // アリペイカード確認
    @POST("/v3/auth/cards/check-alipay")
    suspend fun checkAlipayCard(
        @HeaderMap headers: Map<String, String>,
        @Body request: AlipayCardCheckRequest
    ): Response<CheckAlipayCardResponse>

    // アリペイカード追加
    @POST("/v3/auth/alipay-cards")
    suspend fun addAlipayCard(
        @HeaderMap headers: Map<String, String>,
        @Body request: AlipayCardAddRequest
    ): Response<CustomerInfoResponse>

    // 決済完了メール設定更新
    @PUT("/v3/auth/payment-email-setting")
    suspend fun updatePaymentMailSetting(
        @HeaderMap map: Map<String, String>,
        @Body request: PaymentCompleteMailSettingRequest
    ): Response<CommonResponse>

    // 認証コード送信
    @POST("/v3/auth/send-certify-code")
    suspend fun sendCertifyCode(
        @HeaderMap headers: Map<String, String>,
        @Body request: CommonRequest
    ): Response<CommonResponse>

    // 楽天バーコード
    @PUT("/v3/auth/rakuten/onetime")
    suspend fun registerRakutenBarcode(
        @HeaderMap headers: Map<String, String>,
        @Body request: RakutenBarcodeRequest
    ): Response<Unit>

    // ペイメント取引情報取得
    @GET("/v3/auth/payment/transaction")
    suspend fun getPaymentTransaction(
        @HeaderMap headers: Map<String, String>,
        @Query("customer_id") customerId: String,
        @Query("device_id") deviceId: String,
        @Query("credit_card_customer_id") creditCardCustomerId: String
    ): Response<PaymentTransactionResponse>

    // ペイメント履歴一覧
    @GET("/v3/auth/payment-histories/{customer_id}/{credit_card_customer_id}")
    suspend fun getPaymentHistory(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String,
        @Path("credit_card_customer_id") creditCardCustomerId: String
    ): Response<PaymentHistoryResponse>

    // ペイメントポイント取得
    @GET("/v3/auth/payment/points/{customer_id}")
    suspend fun getPaymentPoints(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String
    ): Response<DMPointResponse>

    // ポイント取得
    @GET("/v3/auth/points/{customer_id}")
    suspend fun getDMPoints(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String
    ): Response<DMPointResponse>

    // 店舗情報
    @GET("/v3/api/shops")
    suspend fun getShopInfo(
        @HeaderMap headers: Map<String, String>
    ): Response<ShopInfoResponse>

    // クーポン利用済み（複数枚）
    @POST("/v3/auth/coupons/multiple")
    suspend fun useMultipleCoupons(
        @HeaderMap headers: Map<String, String>,
        @Body request: CouponUseMultipleRequest
    ): Response<CouponUseMultipleResponse>

    // クレジットカード顧客ID通知
    @PUT("/v3/api/customers/{customer_id}/credit-card-customer-id-notification")
    suspend fun notifyCreditCardCustomerId(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String,
        @Body request: CreditCardCustomerIdNotificationRequest
    ): Response<Unit>

    // 郵便番号住所検索
    @GET("/v3/api/zip/search")
    suspend fun searchAddressByZip(
        @HeaderMap headers: Map<String, String>,
        @Query("zip_code") zipCode: String
    ): Response<SearchAddressResponse>

    // ポップアップ一覧取得
    @GET("/v3/auth/users/{customer_id}/popups")
    suspend fun getPopupList(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String
    ): Response<PopupListResponse>

    // トークンリフレッシュ
    @PUT("/v3/api/refresh-token")
    suspend fun refreshToken(
        @HeaderMap headers: Map<String, String>,
        @Body request: TokenRefreshRequest
    ): Response<TokenRefreshResponse>

    // 特典一覧
    @GET("/v3/auth/benefits/{customer_id}")
    suspend fun getRupsBenefits(
        @HeaderMap headers: Map<String, String>,
        @Path("customer_id") customerId: String,
        @Query("shop_id") shopId: String
    ): Response<RUPSBenefitsResponse>
}
