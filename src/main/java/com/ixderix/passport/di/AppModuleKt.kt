package com.ixderix.passport.di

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

// Koin module holding the app's view models, repositories and REST clients.
private val appModule = module { this.declareAppBeans() }

private fun Scope.createUserRegistrationTypeViewModel(params: ParametersHolder): UserRegistrationTypeViewModel {
    // Each get() is resolved from the container by the type of the constructor parameter in that
    // position. Adding a constructor parameter therefore needs a matching definition, or creation
    // fails at runtime instead of at compile time.
    return UserRegistrationTypeViewModel(
        get(), get(), get(), get(), get()
    )
}

private fun Scope.createSignUpRepository(params: ParametersHolder): SignUpRepository {
    return SignUpRepository(get(), get())
}

private fun Scope.createCustomerInfoInputViewModel(params: ParametersHolder): CustomerInfoInputViewModel {
    return CustomerInfoInputViewModel(get(), get(), get())
}

private fun Scope.createCustomerInfoInputForeignFragmentViewModel(params: ParametersHolder): CustomerInfoInputForeignFragmentViewModel {
    return CustomerInfoInputForeignFragmentViewModel(get(), get())
}

private fun Scope.createInstantIssueWebFrameViewModel(params: ParametersHolder): InstantIssueWebFrameViewModel {
    return InstantIssueWebFrameViewModel(get(), get(), get(), get())
}

private fun Scope.createInstantIssueVpassViewModel(params: ParametersHolder): InstantIssueVpassViewModel {
    return InstantIssueVpassViewModel(get(), get(), get(), get())
}

private fun Scope.createPasswordAuthenticationRepository(params: ParametersHolder): PasswordAuthenticationRepository {
    return PasswordAuthenticationRepository(get())
}

private fun Scope.createCancellationRepository(params: ParametersHolder): CancellationRepository {
    return CancellationRepository(get())
}

private fun Scope.createWithdrawalRepository(params: ParametersHolder): WithdrawalRepository {
    return WithdrawalRepository(get())
}

private fun Scope.createCustomerSettingRepository(params: ParametersHolder): CustomerSettingRepository {
    return CustomerSettingRepository(get(), get())
}

private fun Scope.createPaymentViewModel(params: ParametersHolder): PaymentViewModel {
    return PaymentViewModel(get())
}

// The payment info is passed in as the first injection parameter.
private fun Scope.createPaymentQRViewModel(params: ParametersHolder): PaymentQRViewModel {
    // Destructuring reads parameter 0 and casts it to PaymentInfoModel, so the caller must pass
    // that model first through parametersOf. With no parameter, or one of another type, Koin fails
    // to create the view model rather than injecting a default.
    val (model: PaymentInfoModel) = params
    return PaymentQRViewModel(model, get(), get(), get(), get(), get())
}

private fun Scope.createPaymentBenefitQRViewModel(params: ParametersHolder): PaymentBenefitQRViewModel {
    // Same contract as the payment QR view model: the PaymentInfoModel must be the first injection
    // parameter, and the other five arguments come from the container.
    val (model: PaymentInfoModel) = params
    return PaymentBenefitQRViewModel(model, get(), get(), get(), get(), get())
}

private fun Scope.createCheckPaymentPinViewModel(params: ParametersHolder): CheckPaymentPinViewModel {
    return CheckPaymentPinViewModel(get(), get(), get())
}

private fun Scope.createCouponForPaymentViewModel(params: ParametersHolder): CouponForPaymentViewModel {
    return CouponForPaymentViewModel(get(), get(), get(), get())
}

private fun Scope.createPointExchangeCodeViewModel(params: ParametersHolder): PointExchangeCodeViewModel {
    return PointExchangeCodeViewModel(get(), get(), get())
}

private fun Scope.createAlipayCardInputViewModel(params: ParametersHolder): AlipayCardInputViewModel {
    return AlipayCardInputViewModel(get(), get(), get(), get())
}

private fun Scope.createNewsViewModel(params: ParametersHolder): NewsViewModel {
    return NewsViewModel(get(), get(), get(), get(), get())
}

private fun Scope.createDailyCaratRepository(params: ParametersHolder): DailyCaratRepository {
    return DailyCaratRepository(get())
}

private fun Scope.createCreditCardDebugViewModel(params: ParametersHolder): CreditCardDebugViewModel {
    return CreditCardDebugViewModel(get(), get(), get())
}

private fun Scope.createShoppingSiteViewModel(params: ParametersHolder): ShoppingSiteViewModel {
    return ShoppingSiteViewModel(get(), get(), get())
}

private fun Scope.createLogoutRepository(params: ParametersHolder): LogoutRepository {
    return LogoutRepository(get())
}

private fun Scope.createShoppingSiteRepository(params: ParametersHolder): ShoppingSiteRepository {
    return ShoppingSiteRepository(get(), get())
}

/**
 * Takes nothing from the container, so its creation never depends on another definition being
 * present.
 */
private fun Scope.createAppsFlyerRepository(params: ParametersHolder): AppsFlyerRepository {
    return AppsFlyerRepository()
}

private fun Scope.createDebugUtil(params: ParametersHolder): DebugUtil {
    return DebugUtil()
}

/**
 * Returns the same module instance on every call; it is built once when this file's top-level
 * properties are initialised.
 */
fun getAppModule(): Module {
    return appModule
}

/**
 * Both constructor arguments are looked up in the given scope by type rather than passed in
 * directly.
 */
private fun createAppRestManager(scope: Scope, holder: ParametersHolder): AppRestManager {
    return AppRestManager(scope.get(), scope.get())
}

/**
 * Retrofit rejects a base URL that does not end in "/", so baseUrl must carry the trailing slash.
 * Relative endpoint paths in AppRestApi are resolved against it, and Gson converts request and
 * response bodies.
 */
private fun createAppRestApi(okHttpClient: OkHttpClient, baseUrl: String): AppRestApi {
    return Retrofit
        .Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()
        .create(AppRestApi::class.java)
}

/**
 * This client always targets one fixed host, whatever base URL AppRestApi uses. It still uses the
 * OkHttpClient passed in, so any interceptors and timeouts on that client apply here too.
 */
private fun createBDashApi(okHttpClient: OkHttpClient): BDashApi {
    return Retrofit
        .Builder()
        .baseUrl("https://recommendserveweb.smart-bdash.com/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()
        .create(BDashApi::class.java)
}
