/*
 * Builds the app's dependency graph for Koin: API clients, preference stores, analytics helpers,
 * repositories and screen view models. Each top-level function has the shape of a Koin definition
 * lambda, taking a Scope and a ParametersHolder and returning a new object. Shared dependencies
 * come from scope.get(), which picks the definition by the requested or inferred type. Per-screen
 * values come from the holder by position, so the order of values at the call site must match the
 * order read here. declareScreenBeans registers its own definitions on a Module, using viewModel,
 * factory and single to set each object's lifetime.
 */
package com.ixderix.passport.di

import org.koin.core.module.Module
import android.app.Application
import android.content.Context
import com.ixderix.passport.apis.AppRestApi
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.StaticRestApi
import com.ixderix.passport.apis.StaticRestManager
import com.ixderix.passport.apis.UnifyIdManager
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CampaignCodeRepository
import com.ixderix.passport.repositories.CheckInRepository
import com.ixderix.passport.repositories.ContactInfoRepository
import com.ixderix.passport.repositories.CouponRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.LoginRepository
import com.ixderix.passport.repositories.NoticeRepository
import com.ixderix.passport.repositories.NoticeShopRepository
import com.ixderix.passport.models.request.PromotionCodeRequest
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel
import com.ixderix.passport.screen.firstattribute.bearshop.BearShopSelectViewModel
import com.ixderix.passport.screen.firstattribute.noticeshop.NoticeShopSelectViewModel
import com.ixderix.passport.screen.firstattribute.promocode.PromoCodeInputViewModel
import com.ixderix.passport.repositories.PaymentCompleteMailSettingRepository
import com.ixderix.passport.repositories.SendMailRepository
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.screen.creditcard.complete.CreditCardRegistrationCompleteViewModel
import com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel
import com.ixderix.passport.screen.creditcard.introduction.CreditCardIntroductionViewModel
import com.ixderix.passport.screen.creditcard.pin.PaymentPinRegistrationViewModel
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationViewModel
import com.ixderix.passport.screen.creditcard.terms.PaymentTermsViewModel
import com.ixderix.passport.screen.login.LoginType
import com.ixderix.passport.screen.login.LoginViewModel
import com.ixderix.passport.screen.login.idterms.UnifyIdTermsViewModel
import com.ixderix.passport.screen.login.login.LoginFragmentViewModel
import com.ixderix.passport.screen.main.coupon.CouponViewModel
import com.ixderix.passport.screen.setting.noticeshopchange.NoticeShopChangeViewModel
import com.ixderix.passport.screen.systeminfo.NoticeViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.CouponPref
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.NoticePref
import com.ixderix.passport.utils.NotificationUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.repositories.PaymentHistoryRepository
import com.ixderix.passport.repositories.PaymentRepository
import com.ixderix.passport.repositories.PhoneNumberRepository
import com.ixderix.passport.repositories.PointCardRepository
import com.ixderix.passport.repositories.PushTokenRepository
import com.ixderix.passport.repositories.RakutenRepository
import com.ixderix.passport.repositories.RankUpProgramRepository
import com.ixderix.passport.repositories.ServiceStatusRepository
import com.ixderix.passport.screen.coupon.barcode.CouponBarcodeViewModel
import com.ixderix.passport.screen.coupon.detail.CouponDetailViewModel
import com.ixderix.passport.screen.creditcard.changephonenumber.PhoneNumberChangeViewModel
import com.ixderix.passport.screen.pointcard.confirm.PointCardConfirmViewModel
import com.ixderix.passport.screen.pointcard.input.PointCardInputViewModel
import com.ixderix.passport.screen.pointcard.provisional.ProvisionalCardConfirmViewModel
import com.ixderix.passport.screen.pointdetail.PointCardDetailViewModel
import com.ixderix.passport.screen.qrscan.QRScanViewModel
import com.ixderix.passport.screen.rups.RankUpProgramViewModel
import com.ixderix.passport.screen.rups.detail.RankUpProgramDetailViewModel
import com.ixderix.passport.screen.rupshistory.CaratHistoriesViewModel
import com.ixderix.passport.screen.setting.SettingViewModel
import com.ixderix.passport.screen.setting.cardinfo.RegisteredCardInfoViewModel
import com.ixderix.passport.screen.setting.passwordchange.PasswordChangeViewModel
import com.ixderix.passport.utils.CheckInPref
import com.ixderix.passport.models.HomeType
import com.ixderix.passport.repositories.UserIdChangeRepository
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.repositories.ZipCodeRepository
import com.ixderix.passport.screen.creditcard.instantissue.terms.InstantIssueTermsViewModel
import com.ixderix.passport.screen.main.MainViewModel
import com.ixderix.passport.screen.main.debug.DebugAppGaishoReminderSettingViewModel
import com.ixderix.passport.screen.main.debug.DebugMenuViewModel
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoChangeViewModel
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoInputChangeForeignFragmentViewModel
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoViewModel
import com.ixderix.passport.screen.setting.useridchange.UserIdChangeConfirmViewModel
import com.ixderix.passport.screen.setting.useridchange.UserIdChangeViewModel
import com.ixderix.passport.screen.signup.SignUpType
import com.ixderix.passport.screen.signup.confirm.SignUpConfirmViewModel
import com.ixderix.passport.screen.signup.signup.SignUpViewModel
import com.ixderix.passport.screen.splash.SplashViewModel
import com.ixderix.passport.screen.sso.SsoWebViewActivityViewModel
import com.ixderix.passport.screen.sso.SsoWebViewFragmentViewModel
import com.ixderix.passport.screen.userregistration.UserRegistrationViewModel
import com.ixderix.passport.utils.TempPref
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Koin definition factories for repositories, API clients, analytics helpers and view models.

internal fun createAppStatusRepository(scope: Scope, params: ParametersHolder): AppStatusRepository {
    // The AppRestManager is looked up in the same scope, so a definition for it must exist
    // wherever this factory runs, or Koin throws when resolving it; the parameters holder is not
    // read.
    return AppStatusRepository(
        scope.get<AppRestManager>()
    )
}

internal fun createApplicationRepository(scope: Scope, params: ParametersHolder): ApplicationRepository {
    // This is the only repository here that takes both REST managers, and they are passed by
    // position, so swapping them changes which client serves which calls.
    return ApplicationRepository(
        scope.get<AppRestManager>(),
        scope.get<StaticRestManager>()
    )
}

/**
 * This has the same single-manager shape as createAppStatusRepository, and the holder is ignored.
 */
internal fun createCheckInRepository(scope: Scope, params: ParametersHolder): CheckInRepository {
    return CheckInRepository(
        scope.get<AppRestManager>()
    )
}

internal fun createCampaignCodeRepository(scope: Scope, params: ParametersHolder): CampaignCodeRepository {
    return CampaignCodeRepository(
        scope.get<AppRestManager>()
    )
}


internal fun createContactInfoRepository(scope: Scope, params: ParametersHolder): ContactInfoRepository {
    return ContactInfoRepository(
        scope.get<AppRestManager>()
    )
}

internal fun createCouponRepository(scope: Scope, params: ParametersHolder): CouponRepository {
    // The coupon repository combines local coupon preferences, the app REST manager and
    // NotificationUtils, all resolved by type from the scope.
    return CouponRepository(
        scope.get<CouponPref>(),
        scope.get<AppRestManager>(),
        scope.get<NotificationUtils>()
    )
}

internal fun createStaticRestApi(scope: Scope, params: ParametersHolder): StaticRestApi {
    // The first definition parameter must be a String, passed by the caller through the parameters
    // holder; if none is passed, component1 fails. The client comes straight from
    // provideHttpClient() and is not resolved from the scope.
    return provideStaticRestApi(provideHttpClient(), params.component1<String>())
}

internal fun createAppRestApi(scope: Scope, params: ParametersHolder): AppRestApi {
    // This calls the two-argument createAppRestApi(client, String), not itself. Kotlin picks that
    // overload by the argument types, so there is no recursion.
    return createAppRestApi(provideHttpClient(), params.component1<String>())
}

internal fun createGoogleAnalyticsUtils(scope: Scope, params: ParametersHolder): GoogleAnalyticsUtils {
    // Application comes before AppPref here; both are resolved from the scope.
    return GoogleAnalyticsUtils(
            scope.get<Application>(),
            scope.get<AppPref>()
    )
}

internal fun createFirebaseAnalyticsUtils(scope: Scope, params: ParametersHolder): FirebaseAnalyticsUtils {
    return FirebaseAnalyticsUtils(
            scope.get<AppPref>()
    )
}

internal fun createBDashTrackerUtils(scope: Scope, params: ParametersHolder): BDashTrackerUtils {
    // The trailing comma after AppPref is legal Kotlin and adds no argument.
    return BDashTrackerUtils(
            scope.get<Application>(),
            scope.get<AppPref>(),

            )
}

internal fun createLockPref(scope: Scope, params: ParametersHolder): LockPref {
    // This resolves a Context rather than the Application used by most factories, so the container
    // must hold a Context definition.
    return LockPref(scope.get<Context>())
}

internal fun createNoticePref(scope: Scope, params: ParametersHolder): NoticePref {
    return NoticePref(scope.get<Context>())
}

internal fun createNoticeShopChangeViewModel(
        scope: Scope,
        params: ParametersHolder
): NoticeShopChangeViewModel {
    // NoticeShopRepository is registered as single in declareScreenBeans, so every view model
    // built here shares one instance.
    return NoticeShopChangeViewModel(
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<NoticeShopRepository>()
    )
}

internal fun createCreditCardIntroductionViewModel(
        scope: Scope,
        params: ParametersHolder
): CreditCardIntroductionViewModel {
    // This resolves five dependencies, including both application-level repositories and the
    // credit card repository.
    return CreditCardIntroductionViewModel(
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<ApplicationRepository>(),
            scope.get<AppStatusRepository>(),
            scope.get<CreditCardRepository>()

    )
}

internal fun createNoticeViewModel(
        scope: Scope,
        params: ParametersHolder
): NoticeViewModel {
    // The NoticePref it receives is built by createNoticePref from a Context.
    return NoticeViewModel(
            scope.get<Application>(),
            scope.get<NoticePref>(),
            scope.get<NoticeRepository>()
    )
}

internal fun createLoginViewModel(
        scope: Scope,
        params: ParametersHolder
): LoginViewModel {
    // Parameter order is LoginType then String, the same as for LoginFragmentViewModel, so both
    // can be built from an identical parametersOf call.
    return LoginViewModel(
            params.component1<LoginType>(),
            params.component2<String>(),
            scope.get<Application>()
    )
}

internal fun createLoginFragmentViewModel(
        scope: Scope,
        params: ParametersHolder
): LoginFragmentViewModel {
    // LoginRepository is a single declared in declareScreenBeans, so this view model shares it
    // with UnifyIdTermsViewModel.
    return LoginFragmentViewModel(
            params.component1<LoginType>(),
            params.component2<String>(),
            scope.get<Application>(),
            scope.get<AppStatusRepository>(),
            scope.get<AppPref>(),
            scope.get<ApplicationRepository>(),
            scope.get<LoginRepository>()
    )
}

internal fun createPaymentPinRegistrationViewModel(
        scope: Scope,
        params: ParametersHolder
): PaymentPinRegistrationViewModel {
    // LockPref comes before Application in this constructor, unlike most factories here, and both
    // are resolved by type.
    return PaymentPinRegistrationViewModel(
            scope.get<LockPref>(),
            scope.get<Application>()
    )
}

internal fun createSmsRegistrationConfirmViewModel(
        scope: Scope,
        params: ParametersHolder
): SmsRegistrationConfirmViewModel {
    // The caller must pass exactly three values in this order: a ConfirmType, a String and a
    // Boolean. For example, parametersOf(type, text, true) feeds the first three constructor
    // arguments, and the other seven come from the scope.
    return SmsRegistrationConfirmViewModel(
            params.component1<SmsRegistrationConfirmViewModel.ConfirmType>(),
            params.component2<String>(),
            params.component3<Boolean>(),
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<LockPref>(),
            scope.get<ContactInfoRepository>(),
            scope.get<SendMailRepository>(),
            scope.get<AppStatusRepository>(),
            scope.get<CreditCardRepository>()
    )
}

internal fun createCreditCardRegistrationCompleteViewModel(
        scope: Scope,
        params: ParametersHolder
): CreditCardRegistrationCompleteViewModel {
    // PaymentCompleteMailSettingRepository is a single from declareScreenBeans and is shared with
    // any other view model resolving that type.
    return CreditCardRegistrationCompleteViewModel(
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<AppStatusRepository>(),
            scope.get<PaymentCompleteMailSettingRepository>()
    )
}

internal fun createSmsRegistrationViewModel(
        scope: Scope,
        params: ParametersHolder
): SmsRegistrationViewModel {
    // The registration type is resolved from the scope, not taken from the holder as in
    // createCreditCardInputViewModel, so callers pass no parameters here.
    return SmsRegistrationViewModel(
            scope.get<Application>(),
            scope.get<CreditCardRegistrationType>(),
            scope.get<AppPref>(),
            scope.get<LockPref>(),
            scope.get<ContactInfoRepository>(),
            scope.get<ApplicationRepository>(),
            scope.get<SendMailRepository>()
    )
}

internal fun createCreditCardInputViewModel(
        scope: Scope,
        params: ParametersHolder
): CreditCardInputViewModel {
    // The registration type is the first and only definition parameter; everything else comes from
    // the scope.
    return CreditCardInputViewModel(
            params.component1<CreditCardRegistrationType>(),
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<LockPref>(),
            scope.get<ApplicationRepository>(),
            scope.get<AppStatusRepository>(),
            scope.get<CreditCardRepository>(),
            scope.get<SendMailRepository>()
    )
}

internal fun createPaymentTermsViewModel(
        scope: Scope,
        params: ParametersHolder
): PaymentTermsViewModel {
    // Like credit card input, this reads a CreditCardRegistrationType from position one of the
    // holder.
    return PaymentTermsViewModel(
            params.component1<CreditCardRegistrationType>(),
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<ApplicationRepository>(),
            scope.get<CreditCardRepository>()
    )
}

internal fun createCouponViewModel(
        scope: Scope,
        params: ParametersHolder
): CouponViewModel {
    // The coupon list view model shares CouponRepository with the coupon detail and barcode view
    // models through the scope.
    return CouponViewModel(
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<CouponRepository>(),
            scope.get<AppStatusRepository>()
    )
}

internal fun createUnifyIdTermsViewModel(
        scope: Scope,
        params: ParametersHolder
): UnifyIdTermsViewModel {
    // A single String parameter is read first, followed by five scope dependencies.
    return UnifyIdTermsViewModel(
            params.component1<String>(),
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<AppStatusRepository>(),
            scope.get<ApplicationRepository>(),
            scope.get<LoginRepository>()
    )
}

internal fun createUnifyIdManager(scope: Scope, params: ParametersHolder): UnifyIdManager {
    // This uses provideCookieHttpClient() instead of provideHttpClient(), so this API's client
    // differs from the one used by the REST APIs. The scope and the holder are both unused.
    val unifyApi = provideUnifyIdApi(provideCookieHttpClient())
    return UnifyIdManager(
            unifyApi
    )
}

internal fun createCreditCardRegistrationViewModel(
        scope: Scope,
        params: ParametersHolder
): CreditCardRegistrationViewModel {
    // Only the Application is needed, and the holder is ignored.
    return CreditCardRegistrationViewModel(
            scope.get<Application>()
    )
}

// Koin definitions: factory functions that build view models, repositories and helpers
// from the scope and the passed parameters.

internal fun createQRScanViewModel(scope: Scope, holder: ParametersHolder): QRScanViewModel {
    // elementAt(0, Boolean::class) reads the first definition parameter and requires it to be a
    // Boolean. Each scope.get() infers its type from the named constructor parameter it fills.
    return QRScanViewModel(
        caratEnabled = holder.elementAt(0, Boolean::class),
        application = scope.get(),
        appPref = scope.get(),
        applicationRepository = scope.get(),
        campaignCodeRepository = scope.get()
    )
}

internal fun createPaymentRepository(scope: Scope, parameters: ParametersHolder): PaymentRepository {
    // The type resolved for restManager is inferred from the constructor's parameter type.
    return PaymentRepository(restManager = scope.get())
}

internal fun createCheckInPref(scope: Scope, parameters: ParametersHolder): CheckInPref {
    return CheckInPref(context = scope.get())
}

internal fun createPhoneNumberChangeViewModel(scope: Scope, parameters: ParametersHolder): PhoneNumberChangeViewModel {
    // All six arguments come from the scope, so the holder is unused.
    return PhoneNumberChangeViewModel(
        application = scope.get(),
        appPref = scope.get(),
        lockPref = scope.get(),
        phoneNumberRepository = scope.get(),
        creditCardRepository = scope.get(),
        appRepository = scope.get()
    )
}

internal fun createPaymentHistoryRepository(scope: Scope, parameters: ParametersHolder): PaymentHistoryRepository {

    return PaymentHistoryRepository(restManager = scope.get())
}

internal fun createPointCardInputViewModel(scope: Scope, holder: ParametersHolder): PointCardInputViewModel {

    // Two positional values are expected: a Boolean at index 0 and a String at index 1. For
    // example, parametersOf(true, number) yields autoInput = true and cardNumber = number.
    return PointCardInputViewModel(
        autoInput = holder.elementAt(0, Boolean::class),
        cardNumber = holder.elementAt(1, String::class),
        application = scope.get(),
        appPref = scope.get(),
        lockPref = scope.get(),
        appRepository = scope.get(),
        pointCardRepository = scope.get()
    )
}

internal fun createRankUpProgramDetailViewModel(scope: Scope, parameters: ParametersHolder): RankUpProgramDetailViewModel {

    // No definition parameters are read, and the four dependencies are inferred from the
    // constructor.
    return RankUpProgramDetailViewModel(
        application = scope.get(),
        appPref = scope.get(),
        rupsRepository = scope.get(),
        applicationRepository = scope.get()
    )
}

internal fun createPhoneNumberRepository(scope: Scope, parameters: ParametersHolder): PhoneNumberRepository {
    return PhoneNumberRepository(restManager = scope.get())
}

internal fun createProvisionalCardConfirmViewModel(scope: Scope, holder: ParametersHolder): ProvisionalCardConfirmViewModel {
    // The card number is the only value read from the holder, at index 0; the two analytics
    // helpers and the rest come from the scope.
    return ProvisionalCardConfirmViewModel(
        cardNumber = holder.elementAt(0, String::class),
        analyticsUtils = scope.get(),
        firebaseAnalyticsUtils = scope.get(),
        application = scope.get(),
        appPref = scope.get(),
        lockPref = scope.get(),
        appRepository = scope.get(),
        pointCardRepository = scope.get()
    )
}

internal fun createRankUpProgramViewModel(scope: Scope, parameters: ParametersHolder): RankUpProgramViewModel {

    // This resolves seven dependencies; any of these types missing from the container fails when
    // the view model is created.
    return RankUpProgramViewModel(
        application = scope.get(),
        appPref = scope.get(),
        appRepository = scope.get(),
        appStatusRepository = scope.get(),
        passportRepository = scope.get(),
        rupsRepository = scope.get(),
        appsFlyerRepository = scope.get()
    )
}

internal fun createPointCardRepository(scope: Scope, parameters: ParametersHolder): PointCardRepository {
    return PointCardRepository(restManager = scope.get())
}

internal fun createPointCardConfirmViewModel(scope: Scope, holder: ParametersHolder): PointCardConfirmViewModel {

    // The Boolean at index 0 becomes registrationMode, and five scope lookups follow.
    return PointCardConfirmViewModel(
        registrationMode = holder.elementAt(0, Boolean::class),
        application = scope.get(),
        appPref = scope.get(),
        lockPref = scope.get(),
        appRepository = scope.get(),
        pointCardRepository = scope.get()
    )
}

internal fun createRegisteredCardInfoViewModel(scope: Scope, parameters: ParametersHolder): RegisteredCardInfoViewModel {

    // This needs only scope dependencies, with the credit card repository last.
    return RegisteredCardInfoViewModel(
        application = scope.get(),
        appPref = scope.get(),
        appRepository = scope.get(),
        creditCardRepository = scope.get()
    )
}

internal fun createPushTokenRepository(scope: Scope, parameters: ParametersHolder): PushTokenRepository {
    return PushTokenRepository(restManager = scope.get())
}

internal fun createCaratHistoriesViewModel(scope: Scope, holder: ParametersHolder): CaratHistoriesViewModel {

    // The caller must pass a RUPSInfoResponse at position 0; elementAt checks its class before
    // returning it.
    return CaratHistoriesViewModel(
        rupsInfo = holder.elementAt(0, RUPSInfoResponse::class),
        application = scope.get(),
        appPref = scope.get(),
        rupsRepository = scope.get(),
        appRepository = scope.get()
    )
}

internal fun createSettingViewModel(scope: Scope, parameters: ParametersHolder): SettingViewModel {

    // This resolves nine scope dependencies, the most of any named-argument factory here. Each
    // type is inferred from the constructor parameter it fills.
    return SettingViewModel(
        application = scope.get(),
        appPref = scope.get(),
        appRepository = scope.get(),
        appStatusRepository = scope.get(),
        paymentCompleteMailSettingRepository = scope.get(),
        logoutRepository = scope.get(),
        customerSettingRepository = scope.get(),
        creditCardRepository = scope.get(),
        firebaseAnalyticsUtils = scope.get()
    )
}

internal fun createRakutenRepository(scope: Scope, parameters: ParametersHolder): RakutenRepository {

    // The explicit <Application> type argument and the inferred restManager type resolve the same
    // way; only the way the type is written differs.
    return RakutenRepository(
        application = scope.get<Application>(),
        restManager = scope.get()
    )
}

internal fun createPointCardDetailViewModel(scope: Scope, parameters: ParametersHolder): PointCardDetailViewModel {

    // The holder is unused, and four dependencies come from the scope.
    return PointCardDetailViewModel(
        application = scope.get(),
        appPref = scope.get(),
        passportRepository = scope.get(),
        applicationRepository = scope.get()
    )
}

internal fun createStaticRestManager(scope: Scope, parameters: ParametersHolder): StaticRestManager {
    // The manager is constructed with no dependencies, and neither the scope nor the holder is
    // read.
    return StaticRestManager()
}

internal fun createRankUpProgramRepository(scope: Scope, parameters: ParametersHolder): RankUpProgramRepository {

    return RankUpProgramRepository(restManager = scope.get())
}

internal fun createCouponDetailViewModel(scope: Scope, parameters: ParametersHolder): CouponDetailViewModel {

    // Coupon, app status and application repositories are shared with the other coupon view models
    // through the scope.
    return CouponDetailViewModel(
        application = scope.get(),
        appPref = scope.get(),
        couponRepository = scope.get(),
        appStatusRepository = scope.get(),
        applicationRepository = scope.get()
    )
}

internal fun createPasswordChangeViewModel(scope: Scope, parameters: ParametersHolder): PasswordChangeViewModel {
    // The generic name repository takes its type from the constructor's parameter declaration.
    return PasswordChangeViewModel(
        application = scope.get(),
        repository = scope.get(),
        appPref = scope.get()
    )
}

internal fun createServiceStatusRepository(scope: Scope, parameters: ParametersHolder): ServiceStatusRepository {
    return ServiceStatusRepository(restManager = scope.get())
}

internal fun createCouponBarcodeViewModel(scope: Scope, holder: ParametersHolder): CouponBarcodeViewModel {

    // A CouponDetailResponse must be passed at index 0, and the seven remaining dependencies come
    // from the scope.
    return CouponBarcodeViewModel(
        couponDetail = holder.elementAt(0, CouponDetailResponse::class),
        application = scope.get(),
        appPref = scope.get(),
        couponRepository = scope.get(),
        rakutenRepository = scope.get(),
        appStatusRepository = scope.get(),
        passportRepository = scope.get(),
        applicationRepository = scope.get()
    )
}

// Each definition builds one view model or repository by resolving its dependencies from the Koin scope.
internal fun Module.declareScreenBeans() {
    // Each get() is typed by the constructor parameter in its position, so the eight calls must
    // line up with the constructor's arity and order.
    viewModel { SplashViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    // The home type is passed in as a definition parameter.
    viewModel { (type: HomeType) ->
        MainViewModel(
            type, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    // The sign-up type is passed in as a definition parameter.
    viewModel { (type: SignUpType) -> SignUpViewModel(type, get(), get(), get(), get(), get(), get()) }
    // This definition and the ones that follow take no definition parameters, and every argument
    // is a positional get().
    viewModel { SignUpConfirmViewModel(get(), get(), get(), get()) }
    viewModel { UserIdChangeViewModel(get(), get(), get(), get()) }
    viewModel { CustomerInfoViewModel(get(), get(), get(), get(), get()) }
    viewModel { CustomerInfoInputChangeForeignFragmentViewModel(get(), get(), get()) }
    viewModel { CustomerInfoChangeViewModel(get(), get(), get()) }
    viewModel { DebugMenuViewModel(get(), get(), get()) }
    viewModel { DebugAppGaishoReminderSettingViewModel(get(), get()) }
    viewModel { SsoWebViewActivityViewModel(get(), get()) }
    viewModel { SsoWebViewFragmentViewModel(get(), get()) }
    viewModel { UserRegistrationViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { UserIdChangeConfirmViewModel(get(), get(), get()) }
    viewModel { InstantIssueTermsViewModel(get(), get()) }
    // Three positional dependencies are resolved from the scope.
    viewModel { BearShopSelectViewModel(get(), get(), get()) }
    // The from type, bear shop id and promotion code come from FirstAttributeViewModel.
    viewModel { (fromType: FirstAttributeViewModel.FromType, bearShopId: String?, promoCodeRequest: PromotionCodeRequest?) ->
        NoticeShopSelectViewModel(fromType, bearShopId, promoCodeRequest, get(), get(), get(), get())
    }
    // Two dependencies are needed, and no parameters are passed.
    viewModel { PromoCodeInputViewModel(get(), get()) }

    // factory builds a new TempPref for every injection, so no state is kept between the objects
    // that receive one.
    factory { TempPref(get()) }
    // single keeps one AppsFlyerUtils for the whole container, built from two resolved
    // dependencies.
    single { AppsFlyerUtils(get(), get()) }

    // LoginRepository is a single with two dependencies and is shared by the login and UnifyId
    // terms view models.
    single { LoginRepository(get(), get()) }
    // The repositories from here on are singles with one resolved dependency each, created once
    // and reused across all injections.
    single { UserRepository(get()) }
    single { NoticeShopRepository(get()) }
    single { UserIdChangeRepository(get()) }
    single { ZipCodeRepository(get()) }
    single { SendMailRepository(get()) }
    single { PaymentCompleteMailSettingRepository(get()) }
}
