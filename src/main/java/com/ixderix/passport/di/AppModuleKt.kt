/*
 * Builds the app's Koin dependency graph, from HTTP clients and Retrofit service interfaces up
 * through API managers and repositories to each screen's view model. declareAppBeans registers
 * every definition on the module, and each definition lambda hands off to a builder function here
 * that pulls its dependencies from the Scope with get(). A `single` is built lazily on its first
 * get() and then shared for the life of the container; a `factory` builds a new object on every
 * get(). Some view models also read values the caller passes at injection time, by position. Those
 * callers must pass them in exactly the order the builder reads them. getAppModule is the only
 * public way to reach the module when the container starts.
 */
package com.ixderix.passport.di

import com.ixderix.passport.apis.base.ServerSetting
import com.ixderix.passport.apis.AppRestApi
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.BDashApi
import com.ixderix.passport.models.PaymentInfoModel
import com.ixderix.passport.repositories.AppsFlyerRepository
import com.ixderix.passport.repositories.CancellationRepository
import com.ixderix.passport.repositories.CustomerSettingRepository
import com.ixderix.passport.repositories.DailyCaratRepository
import com.ixderix.passport.repositories.LogoutRepository
import com.ixderix.passport.repositories.PasswordAuthenticationRepository
import com.ixderix.passport.repositories.ShoppingSiteRepository
import com.ixderix.passport.repositories.SignUpRepository
import com.ixderix.passport.repositories.WithdrawalRepository
import com.ixderix.passport.screen.coupon.CouponForPaymentViewModel
import com.ixderix.passport.screen.creditcard.instantissue.vpass.InstantIssueVpassViewModel
import com.ixderix.passport.screen.creditcard.instantissue.webframe.InstantIssueWebFrameViewModel
import com.ixderix.passport.screen.main.debug.CreditCardDebugViewModel
import com.ixderix.passport.screen.main.news.NewsViewModel
import com.ixderix.passport.screen.main.shoppingSite.ShoppingSiteViewModel
import com.ixderix.passport.screen.payment.PaymentViewModel
import com.ixderix.passport.screen.payment.benefitqr.PaymentBenefitQRViewModel
import com.ixderix.passport.screen.payment.checkpin.CheckPaymentPinViewModel
import com.ixderix.passport.screen.payment.paymentqr.PaymentQRViewModel
import com.ixderix.passport.screen.pointcard.alipay.AlipayCardInputViewModel
import com.ixderix.passport.screen.pointexchangecode.PointExchangeCodeViewModel
import com.ixderix.passport.screen.userregistration.input.CustomerInfoInputForeignFragmentViewModel
import com.ixderix.passport.screen.userregistration.input.CustomerInfoInputViewModel
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeViewModel
import com.ixderix.passport.utils.debug.DebugUtil
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.app.Application
import android.content.Context
import com.ixderix.passport.apis.BDashManager
import com.ixderix.passport.apis.StaticRestApi
import com.ixderix.passport.apis.UnifyIdApi
import com.ixderix.passport.apis.interceptor.CookieInterceptor
import com.ixderix.passport.apis.interceptor.EmptyResponseInterceptor
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.models.request.AlipayCardAddRequest
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.CustomerInfoRepository
import com.ixderix.passport.repositories.NoticeShopRepository
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.SendMailRepository
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.screen.base.BaseFailureDialogViewModel
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel
import com.ixderix.passport.screen.forgotpin.ForgotPaymentPinViewModel
import com.ixderix.passport.screen.refercencecard.confirm.ReferenceCardConfirmViewModel
import com.ixderix.passport.screen.refercencecard.input.ReferenceCardInputViewModel
import com.ixderix.passport.screen.setting.cancellation.CancellationViewModel
import com.ixderix.passport.screen.setting.withdrawal.WithdrawalViewModel
import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmViewModel
import com.ixderix.passport.screen.web.AgreementViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel
import java.time.Duration
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.scalars.ScalarsConverterFactory
import timber.log.Timber
import com.ixderix.passport.apis.StaticRestManager
import com.ixderix.passport.apis.UnifyIdManager
import com.ixderix.passport.repositories.CampaignCodeRepository
import com.ixderix.passport.repositories.CheckInRepository
import com.ixderix.passport.repositories.ContactInfoRepository
import com.ixderix.passport.repositories.CouponRepository
import com.ixderix.passport.repositories.LocationRepository
import com.ixderix.passport.repositories.LoginRepository
import com.ixderix.passport.repositories.NewsRepository
import com.ixderix.passport.repositories.NoticeRepository
import com.ixderix.passport.repositories.PasswordChangeRepository
import com.ixderix.passport.repositories.PasswordResetRepository
import com.ixderix.passport.repositories.PaymentCompleteMailSettingRepository
import com.ixderix.passport.repositories.PaymentHistoryRepository
import com.ixderix.passport.repositories.PaymentRepository
import com.ixderix.passport.repositories.PhoneNumberRepository
import com.ixderix.passport.repositories.PointCardRepository
import com.ixderix.passport.repositories.PushTokenRepository
import com.ixderix.passport.repositories.RakutenRepository
import com.ixderix.passport.repositories.RankUpProgramRepository
import com.ixderix.passport.repositories.ServiceStatusRepository
import com.ixderix.passport.repositories.UserIdChangeRepository
import com.ixderix.passport.repositories.ZipCodeRepository
import com.ixderix.passport.screen.appGaishoInvitation.AppGaishoInvitationViewModel
import com.ixderix.passport.screen.coupon.barcode.CouponBarcodeViewModel
import com.ixderix.passport.screen.coupon.detail.CouponDetailViewModel
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.screen.creditcard.biometrics.BiometricsRegistrationViewModel
import com.ixderix.passport.screen.creditcard.changephonenumber.PhoneNumberChangeViewModel
import com.ixderix.passport.screen.creditcard.complete.CreditCardRegistrationCompleteViewModel
import com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel
import com.ixderix.passport.screen.creditcard.instantissue.terms.InstantIssueTermsViewModel
import com.ixderix.passport.screen.creditcard.introduction.CreditCardIntroductionViewModel
import com.ixderix.passport.screen.creditcard.pin.PaymentPinRegistrationConfirmViewModel
import com.ixderix.passport.screen.creditcard.pin.PaymentPinRegistrationViewModel
import com.ixderix.passport.screen.creditcard.pin.PaymentPinReregistrationViewModel
import com.ixderix.passport.screen.creditcard.pinchange.CheckPaymentPinChangeViewModel
import com.ixderix.passport.screen.creditcard.pinchange.PaymentPinChangeViewModel
import com.ixderix.passport.screen.creditcard.restore.CheckRestorePaymentPasscodeViewModel
import com.ixderix.passport.screen.creditcard.restore.RestoreSendPaymentPasscodeViewModel
import com.ixderix.passport.screen.creditcard.restore.SmsSendCertifyCodeViewModel
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationViewModel
import com.ixderix.passport.screen.creditcard.terms.PaymentTermsViewModel
import com.ixderix.passport.screen.dialog.AppGaishoReminderViewModel
import com.ixderix.passport.screen.login.LoginViewModel
import com.ixderix.passport.screen.login.idterms.UnifyIdTermsViewModel
import com.ixderix.passport.screen.login.login.LoginFragmentViewModel
import com.ixderix.passport.screen.login.passwordreset.PasswordResetConfirmViewModel
import com.ixderix.passport.screen.login.passwordreset.PasswordResetViewModel
import com.ixderix.passport.screen.main.MainViewModel
import com.ixderix.passport.screen.main.coupon.CouponViewModel
import com.ixderix.passport.screen.main.debug.DebugAppGaishoReminderSettingViewModel
import com.ixderix.passport.screen.main.debug.DebugMenuViewModel
import com.ixderix.passport.screen.main.passport.PassportViewModel
import com.ixderix.passport.screen.payment.main.PaymentMainViewModel
import com.ixderix.passport.screen.paymenthistory.PaymentHistoryViewModel
import com.ixderix.passport.screen.pointcard.PointCardRegistrationViewModel
import com.ixderix.passport.screen.pointcard.confirm.PointCardConfirmViewModel
import com.ixderix.passport.screen.pointcard.input.PointCardInputViewModel
import com.ixderix.passport.screen.pointcard.introduction.PointCardIntroductionViewModel
import com.ixderix.passport.screen.pointcard.provisional.ProvisionalCardConfirmViewModel
import com.ixderix.passport.screen.pointdetail.PointCardDetailViewModel
import com.ixderix.passport.screen.qrscan.QRScanViewModel
import com.ixderix.passport.screen.rups.RankUpProgramViewModel
import com.ixderix.passport.screen.rups.detail.RankUpProgramDetailViewModel
import com.ixderix.passport.screen.rupshistory.CaratHistoriesViewModel
import com.ixderix.passport.screen.setting.SettingViewModel
import com.ixderix.passport.screen.setting.cardinfo.RegisteredCardInfoViewModel
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoChangeViewModel
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoInputChangeForeignFragmentViewModel
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoViewModel
import com.ixderix.passport.screen.setting.noticeshopchange.NoticeShopChangeViewModel
import com.ixderix.passport.screen.setting.passwordchange.PasswordChangeViewModel
import com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeViewModel
import com.ixderix.passport.screen.setting.useridchange.UserIdChangeConfirmViewModel
import com.ixderix.passport.screen.setting.useridchange.UserIdChangeViewModel
import com.ixderix.passport.screen.signup.confirm.SignUpConfirmViewModel
import com.ixderix.passport.screen.signup.signup.SignUpViewModel
import com.ixderix.passport.screen.splash.SplashViewModel
import com.ixderix.passport.screen.sso.SsoWebViewActivityViewModel
import com.ixderix.passport.screen.sso.SsoWebViewFragmentViewModel
import com.ixderix.passport.screen.systeminfo.NoticeViewModel
import com.ixderix.passport.screen.userregistration.UserRegistrationViewModel
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.CheckInPref
import com.ixderix.passport.utils.CouponPref
import com.ixderix.passport.utils.NoticePref
import com.ixderix.passport.utils.NotificationUtils
import com.ixderix.passport.utils.TempPref
import com.ixderix.passport.models.HomeType

// Koin module holding the app's view models, repositories and REST clients.
private val appModule = module { this.declareAppBeans() }

/**
 * Declared as a Scope extension so the definition lambda, whose receiver is a Scope, can call it
 * with just the parameters. Each bare get() is resolved from the type of the matching constructor
 * parameter, so the five arguments follow the constructor's order.
 */
private fun Scope.createUserRegistrationTypeViewModel(params: ParametersHolder): UserRegistrationTypeViewModel {
    return UserRegistrationTypeViewModel(
        get(), get(), get(), get(), get()
    )
}

/**
 * Registered as a single, so one SignUpRepository, built from two type-resolved dependencies, is
 * shared by every screen that injects it.
 */
private fun Scope.createSignUpRepository(params: ParametersHolder): SignUpRepository {
    return SignUpRepository(get(), get())
}

/**
 * Factory-backed, so every screen that injects it gets a new instance with its three dependencies
 * resolved again.
 */
private fun Scope.createCustomerInfoInputViewModel(params: ParametersHolder): CustomerInfoInputViewModel {
    return CustomerInfoInputViewModel(get(), get(), get())
}

/**
 * Kept apart from CustomerInfoInputViewModel's builder because the two view models have different
 * constructors; this one takes two dependencies.
 */
private fun Scope.createCustomerInfoInputForeignFragmentViewModel(params: ParametersHolder): CustomerInfoInputForeignFragmentViewModel {
    return CustomerInfoInputForeignFragmentViewModel(get(), get())
}

/**
 * Takes four type-resolved dependencies and no injection-time values, so it can be injected
 * without parametersOf.
 */
private fun Scope.createInstantIssueWebFrameViewModel(params: ParametersHolder): InstantIssueWebFrameViewModel {
    return InstantIssueWebFrameViewModel(get(), get(), get(), get())
}

/**
 * Has the same shape as the web-frame builder above, with four dependencies resolved by
 * constructor type.
 */
private fun Scope.createInstantIssueVpassViewModel(params: ParametersHolder): InstantIssueVpassViewModel {
    return InstantIssueVpassViewModel(get(), get(), get(), get())
}

/**
 * Built once through its single registration, with one dependency resolved from the scope.
 */
private fun Scope.createPasswordAuthenticationRepository(params: ParametersHolder): PasswordAuthenticationRepository {
    return PasswordAuthenticationRepository(get())
}

/**
 * Built once through its single registration; CancellationViewModel receives this shared instance.
 */
private fun Scope.createCancellationRepository(params: ParametersHolder): CancellationRepository {
    return CancellationRepository(get())
}

/**
 * Built once through its single registration; WithdrawalViewModel receives this shared instance.
 */
private fun Scope.createWithdrawalRepository(params: ParametersHolder): WithdrawalRepository {
    return WithdrawalRepository(get())
}

/**
 * Takes two dependencies resolved by type, and its single registration makes the first get() the
 * only construction.
 */
private fun Scope.createCustomerSettingRepository(params: ParametersHolder): CustomerSettingRepository {
    return CustomerSettingRepository(get(), get())
}

/**
 * Needs a single dependency; this plain PaymentViewModel reads no injection-time parameter.
 */
private fun Scope.createPaymentViewModel(params: ParametersHolder): PaymentViewModel {
    return PaymentViewModel(get())
}

// The payment info is passed in as the first injection parameter.
private fun Scope.createPaymentQRViewModel(params: ParametersHolder): PaymentQRViewModel {
    // Destructuring calls component1, which takes element 0 and casts it to PaymentInfoModel. It
    // throws if the caller passed no parameters, so injection must look like get {
    // parametersOf(info) }.
    val (model: PaymentInfoModel) = params
    return PaymentQRViewModel(model, get(), get(), get(), get(), get())
}

private fun Scope.createPaymentBenefitQRViewModel(params: ParametersHolder): PaymentBenefitQRViewModel {
    // Like the payment QR builder, this needs a PaymentInfoModel at position 0, followed by five
    // dependencies resolved by type; injecting without parametersOf fails here.
    val (model: PaymentInfoModel) = params
    return PaymentBenefitQRViewModel(model, get(), get(), get(), get(), get())
}

/**
 * Takes three type-resolved dependencies; as a factory it is rebuilt for each screen that asks for
 * it.
 */
private fun Scope.createCheckPaymentPinViewModel(params: ParametersHolder): CheckPaymentPinViewModel {
    return CheckPaymentPinViewModel(get(), get(), get())
}

/**
 * Four dependencies are resolved by constructor type; the registration is a factory, not a single.
 */
private fun Scope.createCouponForPaymentViewModel(params: ParametersHolder): CouponForPaymentViewModel {
    return CouponForPaymentViewModel(get(), get(), get(), get())
}

/**
 * Three dependencies resolved by type, with nothing passed in at injection time.
 */
private fun Scope.createPointExchangeCodeViewModel(params: ParametersHolder): PointExchangeCodeViewModel {
    return PointExchangeCodeViewModel(get(), get(), get())
}

/**
 * Four dependencies resolved by type; the card-input screen needs no injection-time parameter.
 */
private fun Scope.createAlipayCardInputViewModel(params: ParametersHolder): AlipayCardInputViewModel {
    return AlipayCardInputViewModel(get(), get(), get(), get())
}

/**
 * Five dependencies resolved by type; since it is a factory, each news screen gets its own view
 * model over the shared singletons.
 */
private fun Scope.createNewsViewModel(params: ParametersHolder): NewsViewModel {
    return NewsViewModel(get(), get(), get(), get(), get())
}

/**
 * Built once through its single registration, with one dependency resolved from the scope.
 */
private fun Scope.createDailyCaratRepository(params: ParametersHolder): DailyCaratRepository {
    return DailyCaratRepository(get())
}

/**
 * Three dependencies resolved by type.
 */
private fun Scope.createCreditCardDebugViewModel(params: ParametersHolder): CreditCardDebugViewModel {
    return CreditCardDebugViewModel(get(), get(), get())
}

/**
 * Three dependencies resolved by type; ShoppingSiteRepository, one of the candidates, is a single,
 * so every instance shares it.
 */
private fun Scope.createShoppingSiteViewModel(params: ParametersHolder): ShoppingSiteViewModel {
    return ShoppingSiteViewModel(get(), get(), get())
}

/**
 * Built once through its single registration, with one dependency resolved from the scope.
 */
private fun Scope.createLogoutRepository(params: ParametersHolder): LogoutRepository {
    return LogoutRepository(get())
}

/**
 * Two dependencies resolved by type; the result is cached by its single registration.
 */
private fun Scope.createShoppingSiteRepository(params: ParametersHolder): ShoppingSiteRepository {
    return ShoppingSiteRepository(get(), get())
}

/**
 * Constructed with no arguments; the single registration keeps one instance for the whole
 * container.
 */
private fun Scope.createAppsFlyerRepository(params: ParametersHolder): AppsFlyerRepository {
    return AppsFlyerRepository()
}

/**
 * Constructed with no arguments and registered as a single, so every injector shares one
 * DebugUtil.
 */
private fun Scope.createDebugUtil(params: ParametersHolder): DebugUtil {
    return DebugUtil()
}

/**
 * Returns the same private module object on every call, because appModule is created once when
 * this file's top-level properties are initialised.
 */
fun getAppModule(): Module {
    return appModule
}

/**
 * Unlike the Scope-extension builders, this takes the scope as a plain argument, so it calls
 * scope.get explicitly. The two dependencies are resolved from AppRestManager's constructor types,
 * and the single registration means one manager is shared.
 */
private fun createAppRestManager(scope: Scope, holder: ParametersHolder): AppRestManager {
    return AppRestManager(scope.get(), scope.get())
}

/**
 * Retrofit requires the base URL to end with "/" and throws while building otherwise. The caller's
 * OkHttpClient supplies the interceptors and timeouts for every call. Gson converts request and
 * response bodies to and from JSON.
 */
internal fun createAppRestApi(okHttpClient: OkHttpClient, baseUrl: String): AppRestApi {
    return Retrofit
        .Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()
        .create(AppRestApi::class.java)
}

/**
 * The fixed base URL goes through ServerSetting.resolve before Retrofit sees it. The resolved
 * value must still end with "/", or the builder throws.
 */
private fun createBDashApi(okHttpClient: OkHttpClient): BDashApi {
    return Retrofit
        .Builder()
        .baseUrl(ServerSetting.resolve("https://recommendserveweb.smart-bdash.com/"))
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()
        .create(BDashApi::class.java)
}


/**
 * Each call builds a new OkHttpClient with its own connection pool, so clients made here do not
 * share connections with each other.
 */
internal fun provideHttpClient(): OkHttpClient {
    // Added as a network interceptor, so it runs on each request that actually goes to the
    // network, after all application interceptors.
    val builder = OkHttpClient.Builder().addNetworkInterceptor(EmptyResponseInterceptor())
    // The logger sends each log line to Timber under the tag "API", so output follows whatever
    // Timber trees are planted.
    val loggingInterceptor = HttpLoggingInterceptor {
        Timber.tag("API").d(it)
    }
    // BODY logs the request and response lines, their headers and their full bodies.
    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
    // 30L * 1000 is 30,000 ms, so connect, read and write each time out after 30 seconds.
    return builder.addInterceptor(loggingInterceptor)
        .addInterceptor(Interceptor { chain ->
            val request = chain.request()
            val response = chain.proceed(request)
            response
        }).connectTimeout(Duration.ofMillis(30L * 1000))
        .readTimeout(Duration.ofMillis(30L * 1000))
        .writeTimeout(Duration.ofMillis(30L * 1000)).build()
}

/**
 * get(KClass, null, null) means no qualifier and no parameters, the same as an unqualified get.
 * AppPref and LockPref come from factories, so this view model gets its own new instances.
 */
private fun forgotPaymentPinViewModel(scope: Scope, params: ParametersHolder): ForgotPaymentPinViewModel {
    return ForgotPaymentPinViewModel(
        scope.get(Application::class, null, null),
        scope.get(AppPref::class, null, null),
        scope.get(LockPref::class, null, null),
        scope.get(PasswordAuthenticationRepository::class, null, null),
        scope.get(AppStatusRepository::class, null, null)
    )
}

/**
 * Needs only the Application; the factory at the registration site gives each activity a new
 * instance.
 */
private fun baseHandleActivityViewModel(scope: Scope, params: ParametersHolder): BaseHandleActivityViewModel {
    return BaseHandleActivityViewModel(
        scope.get(Application::class, null, null)
    )
}

/**
 * Mirrors the activity variant: one Application dependency, and a new instance per injection.
 */
private fun baseHandleFragmentViewModel(scope: Scope, params: ParametersHolder): BaseHandleFragmentViewModel {
    return BaseHandleFragmentViewModel(
        scope.get(Application::class, null, null)
    )
}

/**
 * Works like createAppRestApi but for StaticRestApi. The base URL must end with "/", and the given
 * client's interceptors and timeouts apply to every call.
 */
internal fun provideStaticRestApi(client: OkHttpClient, baseUrl: String): StaticRestApi {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
        .create(StaticRestApi::class.java)
}

/**
 * Builds its own OkHttpClient through provideHttpClient instead of resolving one from the scope.
 * BDash traffic therefore gets the same interceptors and 30-second timeouts on a separate client,
 * made once because the manager is a single.
 */
private fun provideBDashManager(scope: Scope, params: ParametersHolder): BDashManager {
    val api = createBDashApi(provideHttpClient())
    return BDashManager(api)
}

/**
 * Takes the Application and the single ApplicationRepository, so every failure dialog reads the
 * same repository instance.
 */
private fun baseFailureDialogViewModel(scope: Scope, params: ParametersHolder): BaseFailureDialogViewModel {
    return BaseFailureDialogViewModel(
        scope.get(Application::class, null, null),
        scope.get(ApplicationRepository::class, null, null)
    )
}

/**
 * Retrofit asks converter factories in the order they were added. Scalars comes first, so String
 * and primitive bodies are converted as plain text, and every other type falls through to Gson.
 */
internal fun provideUnifyIdApi(client: OkHttpClient): UnifyIdApi {

    return Retrofit.Builder()
        .baseUrl(ServerSetting.resolve("https://unify-id.example/"))
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
        .create(UnifyIdApi::class.java)
}

/**
 * CancellationRepository and CreditCardRepository are singles, so each new view model shares them;
 * AppPref is a new instance.
 */
private fun cancellationViewModel(scope: Scope, params: ParametersHolder): CancellationViewModel {
    return CancellationViewModel(
        scope.get(Application::class, null, null),
        scope.get(AppPref::class, null, null),
        scope.get(CancellationRepository::class, null, null),
        scope.get(CreditCardRepository::class, null, null)
    )
}

/**
 * Three dependencies: the Application, a fresh AppPref and the shared ApplicationRepository.
 */
private fun appConfigViewModel(scope: Scope, params: ParametersHolder): AppConfigViewModel {
    return AppConfigViewModel(
        scope.get(Application::class, null, null),
        scope.get(AppPref::class, null, null),
        scope.get(ApplicationRepository::class, null, null)
    )
}

/**
 * Differs from provideHttpClient in using CookieInterceptor as its network interceptor and in
 * having no EmptyResponseInterceptor. Logging and the 30-second timeouts are the same.
 */
internal fun provideCookieHttpClient(): OkHttpClient {
    val builder = OkHttpClient.Builder()
    val loggingInterceptor = HttpLoggingInterceptor {
        Timber.tag("API").d(it)
    }
    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
    // Application interceptors always run before network interceptors whatever order they are
    // added in, so the logger sees the request before CookieInterceptor does.
    return builder.addInterceptor(loggingInterceptor).addNetworkInterceptor(CookieInterceptor())
        .connectTimeout(Duration.ofMillis(30L * 1000))
        .readTimeout(Duration.ofMillis(30L * 1000))
        .writeTimeout(Duration.ofMillis(30L * 1000)).build()
}

/**
 * Seven dependencies in constructor order; all the repositories are shared singles, and AppPref is
 * a fresh instance.
 */
private fun withdrawalViewModel(scope: Scope, params: ParametersHolder): WithdrawalViewModel {
    return WithdrawalViewModel(
        scope.get(Application::class, null, null),
        scope.get(AppPref::class, null, null),
        scope.get(AppStatusRepository::class, null, null),
        scope.get(PassportRepository::class, null, null),
        scope.get(WithdrawalRepository::class, null, null),
        scope.get(ApplicationRepository::class, null, null),
        scope.get(CreditCardRepository::class, null, null)
    )
}

/**
 * Resolves Context rather than Application, so the container must hold a Context definition, or
 * this factory fails on every AppPref injection.
 */
private fun provideAppPref(scope: Scope, params: ParametersHolder): AppPref {
    return AppPref(scope.get(Context::class, null, null))
}

/**
 * Six dependencies in the constructor's own order, which does not match the order used by the
 * other builders, so this order must follow the constructor when either one changes.
 */
private fun referenceCardInputViewModel(scope: Scope, params: ParametersHolder): ReferenceCardInputViewModel {
    return ReferenceCardInputViewModel(
        scope.get(AppPref::class, null, null),
        scope.get(CreditCardRepository::class, null, null),
        scope.get(SendMailRepository::class, null, null),
        scope.get(FirebaseAnalyticsUtils::class, null, null),
        scope.get(Application::class, null, null),
        scope.get(LockPref::class, null, null)
    )
}

/**
 * Needs the Application and the shared ApplicationRepository.
 */
private fun agreementViewModel(scope: Scope, params: ParametersHolder): AgreementViewModel {
    return AgreementViewModel(
        scope.get(Application::class, null, null),
        scope.get(ApplicationRepository::class, null, null)
    )
}

/**
 * Five dependencies; both repositories are singles shared with the other screens.
 */
private fun referenceCardConfirmViewModel(scope: Scope, params: ParametersHolder): ReferenceCardConfirmViewModel {
    return ReferenceCardConfirmViewModel(
        scope.get(AppPref::class, null, null),
        scope.get(ApplicationRepository::class, null, null),
        scope.get(CustomerInfoRepository::class, null, null),
        scope.get(FirebaseAnalyticsUtils::class, null, null),
        scope.get(Application::class, null, null)
    )
}

/**
 * The caller must pass a FromType at position 0. elementAt throws if fewer parameters were given,
 * and a value of another type cannot be used as the constructor's first argument.
 */
private fun firstAttributeViewModel(scope: Scope, params: ParametersHolder): FirstAttributeViewModel {
    return FirstAttributeViewModel(
        params.elementAt(0, FirstAttributeViewModel.FromType::class),
        scope.get(Application::class, null, null),
        scope.get(AppPref::class, null, null),
        scope.get(ApplicationRepository::class, null, null),
        scope.get(UserRepository::class, null, null),
        scope.get(NoticeShopRepository::class, null, null)
    )
}

/**
 * Reads four positional values, in this order: ConfirmType, CreditCardRegistrationType,
 * CustomerInfoRequest and AlipayCardAddRequest. For example, parametersOf(confirmType, regType,
 * infoRequest, alipayRequest) works, but swapping the two requests hands each constructor slot the
 * wrong type.
 */
private fun customerInfoInputConfirmViewModel(scope: Scope, params: ParametersHolder): CustomerInfoInputConfirmViewModel {
    return CustomerInfoInputConfirmViewModel(
        params.elementAt(0, CustomerInfoInputConfirmViewModel.ConfirmType::class),
        params.elementAt(1, CreditCardRegistrationType::class),
        params.elementAt(2, CustomerInfoRequest::class),
        params.elementAt(3, AlipayCardAddRequest::class),
        scope.get(Application::class, null, null),
        scope.get(AppPref::class, null, null),
        scope.get(GoogleAnalyticsUtils::class, null, null),
        scope.get(FirebaseAnalyticsUtils::class, null, null),
        scope.get(ApplicationRepository::class, null, null),
        scope.get(AppStatusRepository::class, null, null),
        scope.get(CustomerInfoRepository::class, null, null),
        scope.get(AppsFlyerUtils::class, null, null)
    )
}

/**
 * Definitions are only recorded here; each is resolved lazily at get() time, so declaration order
 * does not decide which dependency is available when.
 */
private fun Module.declareAppBeans() {
    // The screens' view models and repositories of AppModule.kt
    declareScreenBeans()


    // Utils
    single<BDashTrackerUtils> { createBDashTrackerUtils(this, it) }
    // The analytics and notification utilities are singles, so every screen reports through one
    // shared instance.
    single<GoogleAnalyticsUtils> { createGoogleAnalyticsUtils(this, it) }
    single<FirebaseAnalyticsUtils> { createFirebaseAnalyticsUtils(this, it) }
    single<NotificationUtils> { provideNotificationUtils(this, it) }
    single<DebugUtil> { createDebugUtil(it) }

    // Pref
    factory<AppPref> { provideAppPref(this, it) }
    // The preference wrappers are factories; each injection builds a new wrapper around the
    // Context.
    factory<NoticePref> { createNoticePref(this, it) }
    factory<CheckInPref> { createCheckInPref(this, it) }
    factory<LockPref> { createLockPref(this, it) }
    factory<CouponPref> { provideCouponPref(this, it) }

    // API
    single<StaticRestManager> { createStaticRestManager(this, it) }
    // Managers are singles, so their Retrofit services and HTTP clients are built once and reused
    // across repositories.
    single<AppRestManager> { createAppRestManager(this, it) }
    single<BDashManager> { provideBDashManager(this, it) }
    single<UnifyIdManager> { createUnifyIdManager(this, it) }
    factory<AppRestApi> { createAppRestApi(this, it) }
    factory<StaticRestApi> { createStaticRestApi(this, it) }

    // Repositories
    single<ApplicationRepository> { createApplicationRepository(this, it) }
    single<AppStatusRepository> { createAppStatusRepository(this, it) }
    single<CampaignCodeRepository> { createCampaignCodeRepository(this, it) }
    single<CheckInRepository> { createCheckInRepository(this, it) }
    single<ContactInfoRepository> { createContactInfoRepository(this, it) }
    single<CouponRepository> { createCouponRepository(this, it) }
    single<CreditCardRepository> { provideCreditCardRepository(this, it) }
    single<CustomerInfoRepository> { provideCustomerInfoRepository(this, it) }
    single<LocationRepository> { provideLocationRepository(this, it) }
    single<NewsRepository> { provideNewsRepository(this, it) }
    single<NoticeRepository> { provideNoticeRepository(this, it) }
    single<PassportRepository> { providePassportRepository(this, it) }
    single<PasswordResetRepository> { providePasswordResetRepository(this, it) }
    single<PasswordChangeRepository> { providePasswordChangeRepository(this, it) }
    single<PaymentRepository> { createPaymentRepository(this, it) }
    single<PaymentHistoryRepository> { createPaymentHistoryRepository(this, it) }
    single<PhoneNumberRepository> { createPhoneNumberRepository(this, it) }
    single<PointCardRepository> { createPointCardRepository(this, it) }
    single<PushTokenRepository> { createPushTokenRepository(this, it) }
    single<RakutenRepository> { createRakutenRepository(this, it) }
    single<RankUpProgramRepository> { createRankUpProgramRepository(this, it) }
    single<ServiceStatusRepository> { createServiceStatusRepository(this, it) }
    // The Scope-extension builders are called with just the parameters, because the lambda's Scope
    // receiver supplies `this` implicitly.
    single<PasswordAuthenticationRepository> {
        createPasswordAuthenticationRepository(it)
    }
    single<SignUpRepository> { createSignUpRepository(it) }
    single<CancellationRepository> { createCancellationRepository(it) }
    single<LogoutRepository> { createLogoutRepository(it) }
    single<WithdrawalRepository> { createWithdrawalRepository(it) }
    single<AppsFlyerRepository> { createAppsFlyerRepository(it) }
    single<DailyCaratRepository> { createDailyCaratRepository(it) }
    single<ShoppingSiteRepository> { createShoppingSiteRepository(it) }
    single<CustomerSettingRepository> { createCustomerSettingRepository(it) }

    // BaseViewModels
    factory<BaseHandleActivityViewModel> { baseHandleActivityViewModel(this, it) }
    factory<BaseHandleFragmentViewModel> { baseHandleFragmentViewModel(this, it) }
    factory<BaseFailureDialogViewModel> { baseFailureDialogViewModel(this, it) }

    // ViewModels
    factory<AppConfigViewModel> { appConfigViewModel(this, it) }
    factory<AgreementViewModel> { agreementViewModel(this, it) }
    // Whoever injects this view model must pass a FromType through parametersOf, or building it
    // fails.
    factory<FirstAttributeViewModel> { firstAttributeViewModel(this, it) }

    // payment - creditcard
    factory<CreditCardRegistrationViewModel> { createCreditCardRegistrationViewModel(this, it) }
    factory<CreditCardIntroductionViewModel> { createCreditCardIntroductionViewModel(this, it) }
    factory<CreditCardRegistrationCompleteViewModel> { createCreditCardRegistrationCompleteViewModel(this, it) }
    factory<PaymentTermsViewModel> { createPaymentTermsViewModel(this, it) }
    factory<CreditCardInputViewModel> { createCreditCardInputViewModel(this, it) }
    factory<SmsRegistrationViewModel> { createSmsRegistrationViewModel(this, it) }
    factory<SmsRegistrationConfirmViewModel> { createSmsRegistrationConfirmViewModel(this, it) }
    factory<PaymentPinRegistrationViewModel> { createPaymentPinRegistrationViewModel(this, it) }
    // Needs one String passed at injection time.
    factory<PaymentPinReregistrationViewModel> { providePaymentPinReregistrationViewModel(this, it) }
    // Needs a CreditCardRegistrationType and then a String, in that order.
    factory<PaymentPinRegistrationConfirmViewModel> { providePaymentPinRegistrationConfirmViewModel(this, it) }
    factory<CheckPaymentPinChangeViewModel> { provideCheckPaymentPinChangeViewModel(this, it) }
    factory<PaymentPinChangeViewModel> { providePaymentPinChangeViewModel(this, it) }
    // Needs a Boolean passed at injection time.
    factory<BiometricsRegistrationViewModel> { provideBiometricsRegistrationViewModel(this, it) }
    factory<SmsSendCertifyCodeViewModel> { provideSmsSendCertifyCodeViewModel(this, it) }
    factory<RestoreSendPaymentPasscodeViewModel> { provideRestoreSendPaymentPasscodeViewModel(this, it) }
    factory<CheckRestorePaymentPasscodeViewModel> { provideCheckRestorePaymentPasscodeViewModel(this, it) }

    // payment - pointcard
    factory<PointCardRegistrationViewModel> { providePointCardRegistrationViewModel(this, it) }
    factory<PointCardIntroductionViewModel> { providePointCardIntroductionViewModel(this, it) }
    factory<PointCardInputViewModel> { createPointCardInputViewModel(this, it) }
    factory<ProvisionalCardConfirmViewModel> { createProvisionalCardConfirmViewModel(this, it) }
    factory<PointCardConfirmViewModel> { createPointCardConfirmViewModel(this, it) }

    // carat
    factory<CaratHistoriesViewModel> { createCaratHistoriesViewModel(this, it) }

    // point
    factory<PointCardDetailViewModel> { createPointCardDetailViewModel(this, it) }

    // coupon
    factory<CouponDetailViewModel> { createCouponDetailViewModel(this, it) }
    factory<CouponBarcodeViewModel> { createCouponBarcodeViewModel(this, it) }

    // customer
    // Built per request like the other view models. It is a separate type from
    // CustomerInfoInputForeignFragmentViewModel, so the two are never resolved to the same
    // instance.

    //main

    //main - debug
    // Registered the same way as the other view models. Nothing in this module makes it, or
    // DebugMenuViewModel, conditional.

    // creditcard - instant
    factory<InstantIssueWebFrameViewModel> { createInstantIssueWebFrameViewModel(it) }
    factory<InstantIssueVpassViewModel> { createInstantIssueVpassViewModel(it) }

    // main - debug - creditcard
    factory<CreditCardDebugViewModel> { createCreditCardDebugViewModel(it) }

    //main - news
    factory<NewsViewModel> { createNewsViewModel(it) }

    //main - shoppingsite
    factory<ShoppingSiteViewModel> { createShoppingSiteViewModel(it) }

    //main - coupon
    factory<CouponForPaymentViewModel> { createCouponForPaymentViewModel(it) }
    factory<CouponViewModel> { createCouponViewModel(this, it) }

    //login
    factory<LoginViewModel> { createLoginViewModel(this, it) }
    factory<LoginFragmentViewModel> { createLoginFragmentViewModel(this, it) }
    factory<UnifyIdTermsViewModel> { createUnifyIdTermsViewModel(this, it) }

    //main - system
    factory<NoticeViewModel> { createNoticeViewModel(this, it) }
    factory<NoticeShopChangeViewModel> { createNoticeShopChangeViewModel(this, it) }

    // passport
    factory<PassportViewModel> { providePassportViewModel(this, it) }
    factory<AppGaishoInvitationViewModel> { provideAppGaishoInvitationViewModel(this, it) }
    factory<AppGaishoReminderViewModel> { provideAppGaishoReminderViewModel(this, it) }

    factory<PasswordResetViewModel> { providePasswordResetViewModel(this, it) }
    factory<PasswordResetConfirmViewModel> { providePasswordResetConfirmViewModel(this, it) }

    factory<PaymentHistoryViewModel> { providePaymentHistoryViewModel(this, it) }
    factory<PaymentMainViewModel> { providePaymentMainViewModel(this, it) }
    factory<PaymentSmsChangeCodeViewModel> { providePaymentSmsChangeCodeViewModel(this, it) }
    factory<QRScanViewModel> { createQRScanViewModel(this, it) }

    //customer info - change
    factory<PhoneNumberChangeViewModel> { createPhoneNumberChangeViewModel(this, it) }

    //ranks
    factory<RankUpProgramDetailViewModel> { createRankUpProgramDetailViewModel(this, it) }
    factory<RankUpProgramViewModel> { createRankUpProgramViewModel(this, it) }

    //registered card
    factory<RegisteredCardInfoViewModel> { createRegisteredCardInfoViewModel(this, it) }

    //setting
    factory<SettingViewModel> { createSettingViewModel(this, it) }
    factory<PasswordChangeViewModel> { createPasswordChangeViewModel(this, it) }

    //sign up

    //splash

    //sso
    // The activity and fragment SSO view models are separate types. Each get() builds a new one,
    // so the fragment never receives the activity's instance from here.

    //userId change

    //user registration
    factory<UserRegistrationTypeViewModel> { createUserRegistrationTypeViewModel(it) }
    factory<CustomerInfoInputViewModel> { createCustomerInfoInputViewModel(it) }
    factory<CustomerInfoInputForeignFragmentViewModel> {
        createCustomerInfoInputForeignFragmentViewModel(it)
    }

    //exchange
    factory<PointExchangeCodeViewModel> { createPointExchangeCodeViewModel(it) }

    //payment
    factory<PaymentViewModel> { createPaymentViewModel(it) }
    // Both QR view models need a PaymentInfoModel passed through parametersOf.
    factory<PaymentBenefitQRViewModel> { createPaymentBenefitQRViewModel(it) }
    factory<CheckPaymentPinViewModel> { createCheckPaymentPinViewModel(it) }
    factory<PaymentQRViewModel> { createPaymentQRViewModel(it) }

    // pointcard - alipay
    factory<AlipayCardInputViewModel> { createAlipayCardInputViewModel(it) }

    // payment - forgotpin
    factory<ForgotPaymentPinViewModel> { forgotPaymentPinViewModel(this, it) }

    // user registration - confirm
    factory<CustomerInfoInputConfirmViewModel> { customerInfoInputConfirmViewModel(this, it) }

    // setting - resign
    factory<CancellationViewModel> { cancellationViewModel(this, it) }
    // WithdrawalViewModel is a factory, and the single WithdrawalRepository it receives outlives
    // it.
    factory<WithdrawalViewModel> { withdrawalViewModel(this, it) }

    // reference
    factory<ReferenceCardInputViewModel> { referenceCardInputViewModel(this, it) }
    factory<ReferenceCardConfirmViewModel> { referenceCardConfirmViewModel(this, it) }
}

// Koin definition bodies that build view models, repositories and utilities
// from their scope and the parameters passed at injection time.

private fun providePaymentPinReregistrationViewModel(scope: Scope, holder: ParametersHolder): PaymentPinReregistrationViewModel {
    // The only injection-time value is a String at position 0. It is passed unchanged as the view
    // model's first argument, and injecting without it throws.
    val value: String = holder.elementAt(0, String::class)
    return PaymentPinReregistrationViewModel(
        value,
        scope.get<LockPref>(),
        scope.get<Application>()
    )
}

/**
 * The three injection-time values come first, and everything after them is resolved from the
 * scope.
 */
private fun providePassportViewModel(scope: Scope, holder: ParametersHolder): PassportViewModel {
    // Position 0 must hold a HomeType.
    val homeType: HomeType = holder.elementAt(0, HomeType::class)
    // Positions 1 and 2 are both Strings, so swapping them at the call site compiles and resolves
    // without error; only their order tells them apart.
    val firstValue: String = holder.elementAt(1, String::class)
    val secondValue: String = holder.elementAt(2, String::class)
    return PassportViewModel(
        homeType,
        firstValue,
        secondValue,
        scope.get<BDashTrackerUtils>(),
        scope.get<GoogleAnalyticsUtils>(),
        scope.get<FirebaseAnalyticsUtils>(),
        scope.get<ApplicationRepository>(),
        scope.get<AppStatusRepository>(),
        scope.get<CreditCardRepository>(),
        scope.get<LocationRepository>(),
        scope.get<CheckInRepository>(),
        scope.get<ApplicationRepository>(),
        scope.get<AppPref>(),
        scope.get<LockPref>(),
        scope.get<CheckInPref>(),
        scope.get<NoticePref>(),
        scope.get<Application>()
    )
}

/**
 * Built once as a single; it holds the shared AppRestManager, so every credit-card call goes
 * through the same Retrofit service.
 */
private fun provideCreditCardRepository(scope: Scope, holder: ParametersHolder): CreditCardRepository {
    return CreditCardRepository(
        scope.get<Application>(),
        scope.get<AppRestManager>()
    )
}

private fun providePaymentPinRegistrationConfirmViewModel(scope: Scope, holder: ParametersHolder): PaymentPinRegistrationConfirmViewModel {
    // Position 0 is the registration type and position 1 is a String, matching the constructor's
    // first two arguments.
    val registrationType: CreditCardRegistrationType = holder.elementAt(0, CreditCardRegistrationType::class)
    val value: String = holder.elementAt(1, String::class)
    return PaymentPinRegistrationConfirmViewModel(
        registrationType,
        value,
        scope.get<AppPref>(),
        scope.get<LockPref>(),
        scope.get<Application>()
    )
}

/**
 * Depends only on the shared ApplicationRepository.
 */
private fun provideAppGaishoInvitationViewModel(scope: Scope, holder: ParametersHolder): AppGaishoInvitationViewModel {
    return AppGaishoInvitationViewModel(scope.get<ApplicationRepository>())
}

/**
 * As a single, this repository keeps the one AppPref it received at construction, even though
 * AppPref itself is a factory.
 */
private fun provideCustomerInfoRepository(scope: Scope, holder: ParametersHolder): CustomerInfoRepository {
    return CustomerInfoRepository(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<AppRestManager>()
    )
}

/**
 * Three dependencies: a fresh AppPref, a fresh LockPref and the Application.
 */
private fun provideCheckPaymentPinChangeViewModel(scope: Scope, holder: ParametersHolder): CheckPaymentPinChangeViewModel {
    return CheckPaymentPinChangeViewModel(
        scope.get<AppPref>(),
        scope.get<LockPref>(),
        scope.get<Application>()
    )
}

/**
 * Depends only on the shared ApplicationRepository, like the invitation view model.
 */
private fun provideAppGaishoReminderViewModel(scope: Scope, holder: ParametersHolder): AppGaishoReminderViewModel {
    return AppGaishoReminderViewModel(scope.get<ApplicationRepository>())
}

/**
 * Built once, from the Application.
 */
private fun provideLocationRepository(scope: Scope, holder: ParametersHolder): LocationRepository {
    return LocationRepository(scope.get<Application>())
}

/**
 * Two dependencies: a fresh AppPref and the Application.
 */
private fun providePaymentPinChangeViewModel(scope: Scope, holder: ParametersHolder): PaymentPinChangeViewModel {
    return PaymentPinChangeViewModel(
        scope.get<AppPref>(),
        scope.get<Application>()
    )
}

/**
 * Shares the single PasswordResetRepository with the confirm step.
 */
private fun providePasswordResetViewModel(scope: Scope, holder: ParametersHolder): PasswordResetViewModel {
    return PasswordResetViewModel(
        scope.get<Application>(),
        scope.get<PasswordResetRepository>()
    )
}

/**
 * Combines both the app REST manager and BDashManager, so building the first NewsRepository also
 * triggers the one-time creation of both managers if they do not exist yet.
 */
private fun provideNewsRepository(scope: Scope, holder: ParametersHolder): NewsRepository {
    return NewsRepository(
        scope.get<AppRestManager>(),
        scope.get<BDashManager>(),
        scope.get<NoticePref>()
    )
}

private fun provideBiometricsRegistrationViewModel(scope: Scope, holder: ParametersHolder): BiometricsRegistrationViewModel {
    // The Boolean must be the first and only injection-time value.
    val flag: Boolean = holder.elementAt(0, Boolean::class)
    return BiometricsRegistrationViewModel(
        flag,
        scope.get<AppPref>(),
        scope.get<Application>()
    )
}

/**
 * Resolves Context, not Application, just as provideAppPref does.
 */
private fun provideCouponPref(scope: Scope, holder: ParametersHolder): CouponPref {
    return CouponPref(scope.get<Context>())
}

/**
 * Built once from the Application and the shared AppRestManager.
 */
private fun provideNoticeRepository(scope: Scope, holder: ParametersHolder): NoticeRepository {
    return NoticeRepository(
        scope.get<Application>(),
        scope.get<AppRestManager>()
    )
}

/**
 * Four dependencies; ContactInfoRepository is the shared single.
 */
private fun provideSmsSendCertifyCodeViewModel(scope: Scope, holder: ParametersHolder): SmsSendCertifyCodeViewModel {
    return SmsSendCertifyCodeViewModel(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<LockPref>(),
        scope.get<ContactInfoRepository>()
    )
}

/**
 * Receives the same PasswordResetRepository instance as PasswordResetViewModel, because that
 * repository is a single.
 */
private fun providePasswordResetConfirmViewModel(scope: Scope, holder: ParametersHolder): PasswordResetConfirmViewModel {
    return PasswordResetConfirmViewModel(
        scope.get<Application>(),
        scope.get<PasswordResetRepository>()
    )
}

/**
 * Built once around the shared AppRestManager.
 */
private fun providePassportRepository(scope: Scope, holder: ParametersHolder): PassportRepository {
    return PassportRepository(scope.get<AppRestManager>())
}

/**
 * Three dependencies; ContactInfoRepository is shared with the other passcode screens.
 */
private fun provideRestoreSendPaymentPasscodeViewModel(scope: Scope, holder: ParametersHolder): RestoreSendPaymentPasscodeViewModel {
    return RestoreSendPaymentPasscodeViewModel(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<ContactInfoRepository>()
    )
}

/**
 * Three dependencies; PaymentHistoryRepository is the shared single.
 */
private fun providePaymentHistoryViewModel(scope: Scope, holder: ParametersHolder): PaymentHistoryViewModel {
    return PaymentHistoryViewModel(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<PaymentHistoryRepository>()
    )
}

/**
 * Registered as a single, so the AppPref it receives here is the only one it ever uses.
 */
private fun provideNotificationUtils(scope: Scope, holder: ParametersHolder): NotificationUtils {
    return NotificationUtils(
        scope.get<Application>(),
        scope.get<AppPref>()
    )
}

/**
 * Four dependencies, in the constructor's order: AppPref, LockPref, the Application and
 * ContactInfoRepository.
 */
private fun provideCheckRestorePaymentPasscodeViewModel(scope: Scope, holder: ParametersHolder): CheckRestorePaymentPasscodeViewModel {
    return CheckRestorePaymentPasscodeViewModel(
        scope.get<AppPref>(),
        scope.get<LockPref>(),
        scope.get<Application>(),
        scope.get<ContactInfoRepository>()
    )
}

/**
 * Six dependencies; the four repositories are shared singles.
 */
private fun providePaymentMainViewModel(scope: Scope, holder: ParametersHolder): PaymentMainViewModel {
    return PaymentMainViewModel(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<ApplicationRepository>(),
        scope.get<AppStatusRepository>(),
        scope.get<PassportRepository>(),
        scope.get<CouponRepository>()
    )
}

/**
 * Goes through UnifyIdManager rather than AppRestManager, so password reset uses the UnifyIdApi
 * service.
 */
private fun providePasswordResetRepository(scope: Scope, holder: ParametersHolder): PasswordResetRepository {
    return PasswordResetRepository(scope.get<UnifyIdManager>())
}

/**
 * Needs only the Application.
 */
private fun providePointCardRegistrationViewModel(scope: Scope, holder: ParametersHolder): PointCardRegistrationViewModel {
    return PointCardRegistrationViewModel(scope.get<Application>())
}

/**
 * Four dependencies; both repositories are shared singles.
 */
private fun providePaymentSmsChangeCodeViewModel(scope: Scope, holder: ParametersHolder): PaymentSmsChangeCodeViewModel {
    return PaymentSmsChangeCodeViewModel(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<ContactInfoRepository>(),
        scope.get<AppStatusRepository>()
    )
}

/**
 * Built once around the shared AppRestManager.
 */
private fun providePasswordChangeRepository(scope: Scope, holder: ParametersHolder): PasswordChangeRepository {
    return PasswordChangeRepository(scope.get<AppRestManager>())
}

/**
 * Three dependencies; CustomerInfoRepository is the shared single.
 */
private fun providePointCardIntroductionViewModel(scope: Scope, holder: ParametersHolder): PointCardIntroductionViewModel {
    return PointCardIntroductionViewModel(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<CustomerInfoRepository>()
    )
}
