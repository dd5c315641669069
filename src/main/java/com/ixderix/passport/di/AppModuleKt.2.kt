package com.ixderix.passport.di

import android.app.Application
import android.content.Context
import com.ixderix.passport.apis.BDashApi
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
import com.ixderix.passport.repositories.CancellationRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.CustomerInfoRepository
import com.ixderix.passport.repositories.NoticeShopRepository
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.PasswordAuthenticationRepository
import com.ixderix.passport.repositories.SendMailRepository
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.repositories.WithdrawalRepository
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
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import timber.log.Timber

private val appModule: Module = module {

    // Bean declarations are delegated to declareAppBeans, which receives this module as the
    // target.
    declareAppBeans(this)
}

private fun provideHttpClient(): OkHttpClient {
    // EmptyResponseInterceptor is a network interceptor, so it runs next to the wire. The logging
    // interceptor added below is an application interceptor, so it logs the response after
    // EmptyResponseInterceptor has handled it.
    val builder = OkHttpClient.Builder().addNetworkInterceptor(EmptyResponseInterceptor())
    val loggingInterceptor = HttpLoggingInterceptor {
        Timber.tag("API").d(it)
    }
    // BODY level logs headers and full request and response bodies under the "API" tag through
    // Timber. Output therefore depends on which Timber trees are planted.
    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
    return builder.addInterceptor(loggingInterceptor)
        .addInterceptor(Interceptor { chain ->
            val request = chain.request()
            val response = chain.proceed(request)
            response
        }).connectTimeout(Duration.ofSeconds(30L * 1000))
        .readTimeout(Duration.ofSeconds(30L * 1000))
        .writeTimeout(Duration.ofSeconds(30L * 1000)).build()
}

/**
 * Each scope.get here passes a null qualifier and null parameters, so it resolves the default
 * unqualified definition of that type. A missing definition fails when this view model is created,
 * not when the module loads.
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

private fun baseHandleActivityViewModel(scope: Scope, params: ParametersHolder): BaseHandleActivityViewModel {
    return BaseHandleActivityViewModel(
        scope.get(Application::class, null, null)
    )
}

private fun baseHandleFragmentViewModel(scope: Scope, params: ParametersHolder): BaseHandleFragmentViewModel {
    return BaseHandleFragmentViewModel(
        scope.get(Application::class, null, null)
    )
}

/**
 * Retrofit rejects a base URL with a path that does not end in '/', so baseUrl must carry the
 * trailing slash.
 */
private fun provideStaticRestApi(client: OkHttpClient, baseUrl: String): StaticRestApi {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
        .create(StaticRestApi::class.java)
}

private fun provideBDashManager(scope: Scope, params: ParametersHolder): BDashManager {
    // Every call builds a new OkHttpClient and BDash API here instead of taking a client from the
    // scope. Changes to the shared client configuration do not reach BDashManager.
    val api = provideBDashApi(provideHttpClient())
    return BDashManager(api)
}

private fun baseFailureDialogViewModel(scope: Scope, params: ParametersHolder): BaseFailureDialogViewModel {
    return BaseFailureDialogViewModel(
        scope.get(Application::class, null, null),
        scope.get(ApplicationRepository::class, null, null)
    )
}

private fun provideUnifyIdApi2(client: OkHttpClient): UnifyIdApi {

    // The scalars converter is added before Gson because Retrofit uses the first factory that
    // accepts a type, and Gson would also take String. Plain-text bodies go through scalars and
    // every other type falls through to Gson.
    return Retrofit.Builder()
        .baseUrl("https://unify-id.example")
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
        .create(UnifyIdApi::class.java)
}

private fun cancellationViewModel(scope: Scope, params: ParametersHolder): CancellationViewModel {
    return CancellationViewModel(
        scope.get(Application::class, null, null),
        scope.get(AppPref::class, null, null),
        scope.get(CancellationRepository::class, null, null),
        scope.get(CreditCardRepository::class, null, null)
    )
}

private fun appConfigViewModel(scope: Scope, params: ParametersHolder): AppConfigViewModel {
    return AppConfigViewModel(
        scope.get(Application::class, null, null),
        scope.get(AppPref::class, null, null),
        scope.get(ApplicationRepository::class, null, null)
    )
}

private fun provideCookieHttpClient(): OkHttpClient {
    val builder = OkHttpClient.Builder()
    val loggingInterceptor = HttpLoggingInterceptor {
        Timber.tag("API").d(it)
    }
    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
    // CookieInterceptor is a network interceptor, so it sees the headers actually sent and
    // received on each hop, including redirects. The logging interceptor sees only the request and
    // response at the call level.
    return builder.addInterceptor(loggingInterceptor).addNetworkInterceptor(CookieInterceptor())
        .connectTimeout(Duration.ofSeconds(30L * 1000))
        .readTimeout(Duration.ofSeconds(30L * 1000))
        .writeTimeout(Duration.ofSeconds(30L * 1000)).build()
}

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

private fun provideAppPref(scope: Scope, params: ParametersHolder): AppPref {
    // AppPref is built from the Context binding, not from Application, so a Context definition
    // must be registered in the Koin graph.
    return AppPref(scope.get(Context::class, null, null))
}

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

private fun agreementViewModel(scope: Scope, params: ParametersHolder): AgreementViewModel {
    return AgreementViewModel(
        scope.get(Application::class, null, null),
        scope.get(ApplicationRepository::class, null, null)
    )
}

private fun referenceCardConfirmViewModel(scope: Scope, params: ParametersHolder): ReferenceCardConfirmViewModel {
    return ReferenceCardConfirmViewModel(
        scope.get(AppPref::class, null, null),
        scope.get(ApplicationRepository::class, null, null),
        scope.get(CustomerInfoRepository::class, null, null),
        scope.get(FirebaseAnalyticsUtils::class, null, null),
        scope.get(Application::class, null, null)
    )
}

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
