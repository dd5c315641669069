package com.ixderix.passport.di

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

// Koin definition factories for repositories, API clients, analytics helpers and view models.

private fun createAppStatusRepository(scope: Scope, params: ParametersHolder): AppStatusRepository {
    // Repositories resolve AppRestManager from the scope instead of building their own, so they
    // all get whatever scoping the AppRestManager definition declares. The params argument is
    // unused here.
    return AppStatusRepository(
        scope.get<AppRestManager>()
    )
}

private fun createApplicationRepository(scope: Scope, params: ParametersHolder): ApplicationRepository {
    // This is the only repository here that uses both the app and static REST managers.
    return ApplicationRepository(
        scope.get<AppRestManager>(),
        scope.get<StaticRestManager>()
    )
}

private fun createCheckInRepository(scope: Scope, params: ParametersHolder): CheckInRepository {
    return CheckInRepository(
        scope.get<AppRestManager>()
    )
}

private fun createCampaignCodeRepository(scope: Scope, params: ParametersHolder): CampaignCodeRepository {
    return CampaignCodeRepository(
        scope.get<AppRestManager>()
    )
}


private fun createContactInfoRepository(scope: Scope, params: ParametersHolder): ContactInfoRepository {
    return ContactInfoRepository(
        scope.get<AppRestManager>()
    )
}

/**
 * The coupon repository also needs CouponPref and NotificationUtils, so both must be defined in
 * the same graph.
 */
private fun createCouponRepository(scope: Scope, params: ParametersHolder): CouponRepository {
    return CouponRepository(
        scope.get<CouponPref>(),
        scope.get<AppRestManager>(),
        scope.get<NotificationUtils>()
    )
}

private fun createStaticRestApi(scope: Scope, params: ParametersHolder): StaticRestApi {
    // The base URL comes from the first injection parameter, so callers must pass a String through
    // parametersOf. A missing parameter fails when the definition is resolved. The HTTP client
    // comes from provideHttpClient rather than from the scope.
    val staticApi = provideStaticRestApi(provideHttpClient(), params.component1<String>())
    return staticApi
}

private fun createAppRestApi(scope: Scope, params: ParametersHolder): AppRestApi {
    // This calls the two-argument createAppRestApi(client, baseUrl) overload, not this factory.
    // The URL must be passed as the first injection parameter.
    val appApi = createAppRestApi(provideHttpClient(), params.component1<String>())
    return appApi
}

private fun createGoogleAnalyticsUtils(scope: Scope, params: ParametersHolder): GoogleAnalyticsUtils {
    return GoogleAnalyticsUtils(
            scope.get<Application>(),
            scope.get<AppPref>()
    )
}

private fun createFirebaseAnalyticsUtils(scope: Scope, params: ParametersHolder): FirebaseAnalyticsUtils {
    return FirebaseAnalyticsUtils(
            scope.get<AppPref>()
    )
}

private fun createBDashTrackerUtils(scope: Scope, params: ParametersHolder): BDashTrackerUtils {
    return BDashTrackerUtils(
            scope.get<Application>(),
            scope.get<AppPref>(),

            )
}

private fun createLockPref(scope: Scope, params: ParametersHolder): LockPref {
    // This is built from Context, where most definitions here use Application, so a Context
    // definition must be available in the scope.
    return LockPref(scope.get<Context>())
}

private fun createNoticePref(scope: Scope, params: ParametersHolder): NoticePref {
    // This needs a Context definition in the scope, as LockPref does.
    return NoticePref(scope.get<Context>())
}

private fun createNoticeShopChangeViewModel(
        scope: Scope,
        params: ParametersHolder
): NoticeShopChangeViewModel {
    return NoticeShopChangeViewModel(
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<NoticeShopRepository>()
    )
}

private fun createCreditCardIntroductionViewModel(
        scope: Scope,
        params: ParametersHolder
): CreditCardIntroductionViewModel {
    // This view model pulls three repositories, so each of them must have a definition before this
    // can be resolved.
    return CreditCardIntroductionViewModel(
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<ApplicationRepository>(),
            scope.get<AppStatusRepository>(),
            scope.get<CreditCardRepository>()

    )
}

private fun createNoticeViewModel(
        scope: Scope,
        params: ParametersHolder
): NoticeViewModel {
    return NoticeViewModel(
            scope.get<Application>(),
            scope.get<NoticePref>(),
            scope.get<NoticeRepository>()
    )
}

private fun createLoginViewModel(
        scope: Scope,
        params: ParametersHolder
): LoginViewModel {
    // Callers must pass a LoginType and then a String, in that order. Both are read by position.
    return LoginViewModel(
            params.component1<LoginType>(),
            params.component2<String>(),
            scope.get<Application>()
    )
}

private fun createLoginFragmentViewModel(
        scope: Scope,
        params: ParametersHolder
): LoginFragmentViewModel {
    // The parameters are read by position, LoginType first and String second, so they must match
    // the order used for LoginViewModel.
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

private fun createPaymentPinRegistrationViewModel(
        scope: Scope,
        params: ParametersHolder
): PaymentPinRegistrationViewModel {
    return PaymentPinRegistrationViewModel(
            scope.get<LockPref>(),
            scope.get<Application>()
    )
}

private fun createSmsRegistrationConfirmViewModel(
        scope: Scope,
        params: ParametersHolder
): SmsRegistrationConfirmViewModel {
    // Parameter order is fixed: ConfirmType, then String, then Boolean. A missing value or one of
    // the wrong type at any position fails when the view model is created.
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

private fun createCreditCardRegistrationCompleteViewModel(
        scope: Scope,
        params: ParametersHolder
): CreditCardRegistrationCompleteViewModel {
    return CreditCardRegistrationCompleteViewModel(
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<AppStatusRepository>(),
            scope.get<PaymentCompleteMailSettingRepository>()
    )
}

private fun createSmsRegistrationViewModel(
        scope: Scope,
        params: ParametersHolder
): SmsRegistrationViewModel {
    // Unlike the input and terms view models, this one resolves CreditCardRegistrationType from
    // the scope rather than from injection parameters. A definition for that type must therefore
    // be reachable from this scope.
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

private fun createCreditCardInputViewModel(
        scope: Scope,
        params: ParametersHolder
): CreditCardInputViewModel {
    // The registration type is the only injection parameter and must come first. Everything else
    // is resolved from the scope.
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

private fun createPaymentTermsViewModel(
        scope: Scope,
        params: ParametersHolder
): PaymentTermsViewModel {
    // The registration type must be passed as the first injection parameter.
    return PaymentTermsViewModel(
            params.component1<CreditCardRegistrationType>(),
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<ApplicationRepository>(),
            scope.get<CreditCardRepository>()
    )
}

private fun createCouponViewModel(
        scope: Scope,
        params: ParametersHolder
): CouponViewModel {
    return CouponViewModel(
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<CouponRepository>(),
            scope.get<AppStatusRepository>()
    )
}

private fun createUnifyIdTermsViewModel(
        scope: Scope,
        params: ParametersHolder
): UnifyIdTermsViewModel {
    // The single String injection parameter is passed through as the first constructor argument.
    return UnifyIdTermsViewModel(
            params.component1<String>(),
            scope.get<Application>(),
            scope.get<AppPref>(),
            scope.get<AppStatusRepository>(),
            scope.get<ApplicationRepository>(),
            scope.get<LoginRepository>()
    )
}

private fun createUnifyIdManager(scope: Scope, params: ParametersHolder): UnifyIdManager {
    // The Unify ID API is built on the cookie-capable client from provideCookieHttpClient, not the
    // plain client used by the REST APIs. No injection parameters are read.
    val unifyApi = provideUnifyIdApi(provideCookieHttpClient())
    return UnifyIdManager(
            unifyApi
    )
}

/**
 * Only Application is needed, and no injection parameters are read.
 */
private fun createCreditCardRegistrationViewModel(
        scope: Scope,
        params: ParametersHolder
): CreditCardRegistrationViewModel {
    return CreditCardRegistrationViewModel(
            scope.get<Application>()
    )
}
