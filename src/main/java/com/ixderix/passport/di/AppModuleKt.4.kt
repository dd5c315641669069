package com.ixderix.passport.di

import android.app.Application
import android.content.Context
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.BDashManager
import com.ixderix.passport.apis.UnifyIdManager
import com.ixderix.passport.models.HomeType
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CheckInRepository
import com.ixderix.passport.repositories.ContactInfoRepository
import com.ixderix.passport.repositories.CouponRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.CustomerInfoRepository
import com.ixderix.passport.repositories.LocationRepository
import com.ixderix.passport.repositories.NewsRepository
import com.ixderix.passport.repositories.NoticeRepository
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.PasswordChangeRepository
import com.ixderix.passport.repositories.PasswordResetRepository
import com.ixderix.passport.repositories.PaymentHistoryRepository
import com.ixderix.passport.screen.appGaishoInvitation.AppGaishoInvitationViewModel
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.screen.creditcard.biometrics.BiometricsRegistrationViewModel
import com.ixderix.passport.screen.creditcard.pin.PaymentPinRegistrationConfirmViewModel
import com.ixderix.passport.screen.creditcard.pin.PaymentPinReregistrationViewModel
import com.ixderix.passport.screen.creditcard.pinchange.CheckPaymentPinChangeViewModel
import com.ixderix.passport.screen.creditcard.pinchange.PaymentPinChangeViewModel
import com.ixderix.passport.screen.creditcard.restore.CheckRestorePaymentPasscodeViewModel
import com.ixderix.passport.screen.creditcard.restore.RestoreSendPaymentPasscodeViewModel
import com.ixderix.passport.screen.creditcard.restore.SmsSendCertifyCodeViewModel
import com.ixderix.passport.screen.dialog.AppGaishoReminderViewModel
import com.ixderix.passport.screen.login.passwordreset.PasswordResetConfirmViewModel
import com.ixderix.passport.screen.login.passwordreset.PasswordResetViewModel
import com.ixderix.passport.screen.main.passport.PassportViewModel
import com.ixderix.passport.screen.payment.main.PaymentMainViewModel
import com.ixderix.passport.screen.paymenthistory.PaymentHistoryViewModel
import com.ixderix.passport.screen.pointcard.PointCardRegistrationViewModel
import com.ixderix.passport.screen.pointcard.introduction.PointCardIntroductionViewModel
import com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.CheckInPref
import com.ixderix.passport.utils.CouponPref
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.NoticePref
import com.ixderix.passport.utils.NotificationUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition bodies that build view models, repositories and utilities
// from their scope and the parameters passed at injection time.

private fun providePaymentPinReregistrationViewModel(scope: Scope, holder: ParametersHolder): PaymentPinReregistrationViewModel {
    // Exactly one String is expected, at index 0. Resolving this view model without passing it
    // throws, because no default is supplied.
    val value: String = holder.elementAt(0, String::class)
    return PaymentPinReregistrationViewModel(
        value,
        scope.get<LockPref>(),
        scope.get<Application>()
    )
}

/**
 * This has the widest dependency set here. Every type it requests must be resolvable from the
 * scope, or the whole view model fails to build.
 */
private fun providePassportViewModel(scope: Scope, holder: ParametersHolder): PassportViewModel {
    // Callers must pass the parameters in this order: HomeType first, then two Strings. The two
    // Strings share a type, so swapping them at the call site still resolves without error but
    // puts each value in the other's constructor slot.
    val homeType: HomeType = holder.elementAt(0, HomeType::class)
    val firstValue: String = holder.elementAt(1, String::class)
    // A call that supplies fewer than three parameters fails here, when the view model is
    // resolved, not at the injection site.
    val secondValue: String = holder.elementAt(2, String::class)
    // Arguments are matched by position. The order below must follow the constructor's parameter
    // list, because several neighbouring slots take the same or similar helper types.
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
 * Definitions like this one read nothing from holder. They are built purely from scope lookups, so
 * parameters passed at injection time have no effect on them.
 */
private fun provideCreditCardRepository(scope: Scope, holder: ParametersHolder): CreditCardRepository {
    return CreditCardRepository(
        scope.get<Application>(),
        scope.get<AppRestManager>()
    )
}

private fun providePaymentPinRegistrationConfirmViewModel(scope: Scope, holder: ParametersHolder): PaymentPinRegistrationConfirmViewModel {
    // Parameter order is fixed: CreditCardRegistrationType at index 0 and String at index 1. If a
    // caller passes them the other way round, the typed assignment fails with a cast error at
    // resolution time.
    val registrationType: CreditCardRegistrationType = holder.elementAt(0, CreditCardRegistrationType::class)
    // Like index 0, this is read without a fallback. Omitting the second parameter throws instead
    // of using a default.
    val value: String = holder.elementAt(1, String::class)
    return PaymentPinRegistrationConfirmViewModel(
        registrationType,
        value,
        scope.get<AppPref>(),
        scope.get<LockPref>(),
        scope.get<Application>()
    )
}

private fun provideAppGaishoInvitationViewModel(scope: Scope, holder: ParametersHolder): AppGaishoInvitationViewModel {
    return AppGaishoInvitationViewModel(scope.get<ApplicationRepository>())
}

private fun provideCustomerInfoRepository(scope: Scope, holder: ParametersHolder): CustomerInfoRepository {
    return CustomerInfoRepository(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<AppRestManager>()
    )
}

private fun provideCheckPaymentPinChangeViewModel(scope: Scope, holder: ParametersHolder): CheckPaymentPinChangeViewModel {
    return CheckPaymentPinChangeViewModel(
        scope.get<AppPref>(),
        scope.get<LockPref>(),
        scope.get<Application>()
    )
}

private fun provideAppGaishoReminderViewModel(scope: Scope, holder: ParametersHolder): AppGaishoReminderViewModel {
    return AppGaishoReminderViewModel(scope.get<ApplicationRepository>())
}

private fun provideLocationRepository(scope: Scope, holder: ParametersHolder): LocationRepository {
    return LocationRepository(scope.get<Application>())
}

private fun providePaymentPinChangeViewModel(scope: Scope, holder: ParametersHolder): PaymentPinChangeViewModel {
    return PaymentPinChangeViewModel(
        scope.get<AppPref>(),
        scope.get<Application>()
    )
}

private fun providePasswordResetViewModel(scope: Scope, holder: ParametersHolder): PasswordResetViewModel {
    return PasswordResetViewModel(
        scope.get<Application>(),
        scope.get<PasswordResetRepository>()
    )
}

private fun provideNewsRepository(scope: Scope, holder: ParametersHolder): NewsRepository {
    return NewsRepository(
        scope.get<AppRestManager>(),
        scope.get<BDashManager>(),
        scope.get<NoticePref>()
    )
}

private fun provideBiometricsRegistrationViewModel(scope: Scope, holder: ParametersHolder): BiometricsRegistrationViewModel {
    // The flag is read from index 0 as a Boolean, so the caller must pass a Boolean value there
    // and not some other type.
    val flag: Boolean = holder.elementAt(0, Boolean::class)
    return BiometricsRegistrationViewModel(
        flag,
        scope.get<AppPref>(),
        scope.get<Application>()
    )
}

/**
 * This asks the scope for Context rather than Application. It therefore needs a definition
 * resolvable as Context; Koin looks up by the requested type, so an Application definition alone
 * does not satisfy this.
 */
private fun provideCouponPref(scope: Scope, holder: ParametersHolder): CouponPref {
    return CouponPref(scope.get<Context>())
}

private fun provideNoticeRepository(scope: Scope, holder: ParametersHolder): NoticeRepository {
    return NoticeRepository(
        scope.get<Application>(),
        scope.get<AppRestManager>()
    )
}

/**
 * The restore and SMS-change view models all take ContactInfoRepository from the scope. Each one
 * needs it resolvable wherever the view model is created.
 */
private fun provideSmsSendCertifyCodeViewModel(scope: Scope, holder: ParametersHolder): SmsSendCertifyCodeViewModel {
    return SmsSendCertifyCodeViewModel(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<LockPref>(),
        scope.get<ContactInfoRepository>()
    )
}

private fun providePasswordResetConfirmViewModel(scope: Scope, holder: ParametersHolder): PasswordResetConfirmViewModel {
    return PasswordResetConfirmViewModel(
        scope.get<Application>(),
        scope.get<PasswordResetRepository>()
    )
}

private fun providePassportRepository(scope: Scope, holder: ParametersHolder): PassportRepository {
    return PassportRepository(scope.get<AppRestManager>())
}

private fun provideRestoreSendPaymentPasscodeViewModel(scope: Scope, holder: ParametersHolder): RestoreSendPaymentPasscodeViewModel {
    return RestoreSendPaymentPasscodeViewModel(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<ContactInfoRepository>()
    )
}

private fun providePaymentHistoryViewModel(scope: Scope, holder: ParametersHolder): PaymentHistoryViewModel {
    return PaymentHistoryViewModel(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<PaymentHistoryRepository>()
    )
}

private fun provideNotificationUtils(scope: Scope, holder: ParametersHolder): NotificationUtils {
    return NotificationUtils(
        scope.get<Application>(),
        scope.get<AppPref>()
    )
}

private fun provideCheckRestorePaymentPasscodeViewModel(scope: Scope, holder: ParametersHolder): CheckRestorePaymentPasscodeViewModel {
    return CheckRestorePaymentPasscodeViewModel(
        scope.get<AppPref>(),
        scope.get<LockPref>(),
        scope.get<Application>(),
        scope.get<ContactInfoRepository>()
    )
}

/**
 * It depends on PassportRepository and CouponRepository, so both must be resolvable from this
 * scope.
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
 * This is built from UnifyIdManager rather than AppRestManager, unlike the other repositories
 * here.
 */
private fun providePasswordResetRepository(scope: Scope, holder: ParametersHolder): PasswordResetRepository {
    return PasswordResetRepository(scope.get<UnifyIdManager>())
}

private fun providePointCardRegistrationViewModel(scope: Scope, holder: ParametersHolder): PointCardRegistrationViewModel {
    return PointCardRegistrationViewModel(scope.get<Application>())
}

private fun providePaymentSmsChangeCodeViewModel(scope: Scope, holder: ParametersHolder): PaymentSmsChangeCodeViewModel {
    return PaymentSmsChangeCodeViewModel(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<ContactInfoRepository>(),
        scope.get<AppStatusRepository>()
    )
}

private fun providePasswordChangeRepository(scope: Scope, holder: ParametersHolder): PasswordChangeRepository {
    return PasswordChangeRepository(scope.get<AppRestManager>())
}

private fun providePointCardIntroductionViewModel(scope: Scope, holder: ParametersHolder): PointCardIntroductionViewModel {
    return PointCardIntroductionViewModel(
        scope.get<Application>(),
        scope.get<AppPref>(),
        scope.get<CustomerInfoRepository>()
    )
}
