/*
 * Holds the endpoint paths as compile-time string constants, which lets them be used as annotation
 * arguments. Braces without a dollar sign are literal in Kotlin, so each name in braces stays in
 * the path and is filled at call time from the client method's argument of that name. Some paths
 * carry their query string inline. Several constants share one path, so editing one leaves its
 * twins unchanged.
 */
package com.ixderix.passport.apis

/**
 * Paths of the REST API used in the annotations of SRestAAService and SStaticAAService; each is
 * appended to the root url. Values are the paths the matching generated client methods request.
 */
object WebAPI {
    // static files
    const val CountryList = "/{url}"
    /**
     * The time query holds the caller's timestamp. StaticRestApi builds the same URL with Retrofit
     * and passes the timestamp as the time query.
     */
    const val AppConfig = "/static/appconfig_{version}.json?time={datetime}"

    // member id
    const val DMPoint = "/v3/auth/points/{customer_id}"

    // base functions
    const val PushToken = "/v3/auth/add-push-token"
    /**
     * The customer id fills a path segment here, so 42 gives /v3/auth/status/42. Common below
     * passes the customer id as a query value instead.
     */
    const val AppStatus = "/v3/auth/status/{customer_id}"
    const val Common = "/v3/auth/email?customer_id={customer_id}&type={type}"
    /**
     * Shares its path stem with TempPaymentPasscode, which appends /certify and has no query.
     */
    const val CommonStatus = "/v3/auth/tmp-payment-passcodes?customer_id={customer_id}&device_id={device_id}"
    const val ServiceStatus = "/v3/api/service-status"
    const val SystemInfo = "/v3/auth/system-information/{system_information_id}"
    const val SystemInfoList = "/v3/auth/system-information"

    // member services
    const val PhoneNumberUpdate = "/v3/auth/phone-number"
    const val SMSCertify = "/v3/auth/certify"
    const val SMSCertifyResend = "/v3/auth/login-certify"
    const val TempPaymentPasscode = "/v3/auth/tmp-payment-passcodes/certify"
    const val SignUp = "/v3/api/customers/sign-up"
    const val Token = "/v3/api/token-put"
    const val TokenRefresh = "/v3/api/refresh-token"
    const val CustomerActive = "/v3/api/customers/activate"
    const val PasswordChange = "/v3/auth/customers/password-change"
    const val PasswordAuthentication = "/v3/auth/customers/password-authentication"
    const val ChangeUserId = "/v3/auth/customers/mail-change"
    /**
     * With customer_id 42 and new_id abc, this expands to
     * /v3/auth/customers/mail-change-send?customer_id=42&new_id=abc.
     */
    const val SendIdChangeMail = "/v3/auth/customers/mail-change-send?customer_id={customer_id}&new_id={new_id}"
    const val Logout = "/v3/auth/logout"
    const val RegisterAuthInfo = "/v3/auth/customers/authinfo"
    /**
     * Has the same path stem as RegisterAuthInfo, but sits under /v3/api and ends in /no-token.
     */
    const val RegisterAuthInfoNoToken = "/v3/api/customers/authinfo/no-token"
    const val Language = "/v3/auth/customers/language"
    const val CustomerInfo = "/v3/auth/customers"
    const val RegisterSelectedShop = "/v3/auth/customers/selected-shop"

    // cards
    const val CreditCardDeviceId = "/v3/auth/credit-cards"
    const val CreditCardType = "/v3/auth/credit-cards/upgrade"
    const val CreditCardTypeCheck = "/v3/auth/credit-cards/confirm"
    const val CreditCardAdd = "/v3/auth/credit-cards/add"
    const val PointCardAdd = "/v3/auth/cards"
    const val CancellationOfMembership = "/v3/auth/unsubscribe"
    const val Withdrawal = "/v3/auth/withdrawal"
    const val SearchAddress = "/v3/api/zip/search?zip_code={zip_code}"
    const val RakutenBarcode = "/v3/auth/rakuten/onetime"
    const val PaymentCompleteMailSetting = "/v3/auth/payment-email-setting"
    /**
     * Uses both forms: the customer id fills a path segment and the card number a query value.
     */
    const val CardStatus = "/v3/auth/card-status/{customer_id}?card_number={card_number}"
    const val CheckAlipayCard = "/v3/auth/cards/check-alipay"

    // coupons and campaigns
    const val Coupon = "/v3/auth/coupons?customer_id={customer_id}&shop_id={shop_id}"
    const val CouponWithInstoreSales = "/v3/auth/payment/coupons?customer_id={customer_id}&shop_id={shop_id}"
    /**
     * Four query values follow the coupon id segment. CouponDetailByCode below differs only by its
     * /payment segment.
     */
    const val CouponDetail = "/v3/auth/coupons/{coupon_id}?customer_id={customer_id}&language={language}&type={type}&valid_to={valid_to}"
    const val CouponDetailByCode = "/v3/auth/payment/coupons/{coupon_id}?customer_id={customer_id}&language={language}&type={type}&valid_to={valid_to}"
    /**
     * The Coupon path without its query string.
     */
    const val CouponUse = "/v3/auth/coupons"
    const val CouponUseMultiple = "/v3/auth/coupons/multiple"
    const val CouponDisplayDate = "/v3/auth/customers/coupon-displayed"
    const val CampaignCode = "/v3/api/promotion-codes"
    /**
     * Same path as CampaignCodeCarat on the next line.
     */
    const val CampaignCodeCoupon = "/v3/auth/actions/campaign"
    const val CampaignCodeCarat = "/v3/auth/actions/campaign"
    const val PromoCode = "/v3/auth/customers/promotion-code"

    // rank-up program
    const val RupsBenefitsUse = "/v3/auth/benefits"
    const val RupsBenefits = "/v3/auth/benefits/{customer_id}?shop_id={shop_id}"
    const val RupsInfo = "/v3/auth/rups/{customer_id}"
    const val RupsHistories = "/v3/auth/rups/histories/{customer_id}"

    // notices, news, payment
    const val NoticeShop = "/v3/auth/push-settings"
    const val NewsList = "/v3/auth/messages?customer_id={customer_id}&shop_id={shop_id}"
    const val HomeNewsList = "/v3/auth/messages/home?customer_id={customer_id}"
    const val News = "/v3/auth/messages/{information_id}"
    const val PopupList = "/v3/auth/users/{customer_id}/popups"
    const val PaymentTransaction = "/v3/auth/payment/transaction?customer_id={customer_id}&device_id={device_id}&credit_card_customer_id={credit_card_customer_id}"
    /**
     * Takes two path segments, the customer id and then the credit card customer id, in that
     * order.
     */
    const val PaymentHistory = "/v3/auth/payment-histories/{customer_id}/{credit_card_customer_id}"
    const val ContactInfo = "/v3/auth/contact-information?customer_id={customer_id}"
    const val ShopInfo = "/v3/api/shops"
    const val CheckIn = "/v3/auth/actions/check-in"
    const val FootShape = "/v3/auth/foot-shapes/add"
    const val CommonSubmit = "/v3/auth/send-certify-code"
    const val CommonQuery = "/v3/auth/reference-credit-cards"
    const val CommonAction = "/v3/auth/terms-of-pay-service-agreements"
    const val PaymentMethod = "/v3/auth/customer-payments"
    /**
     * Same path as PhoneNumberUpdate above.
     */
    const val PhoneNumber = "/v3/auth/phone-number"
    const val MailAddress = "/v3/auth/email-address"
}
