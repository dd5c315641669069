package com.ixderix.passport.di

import android.app.Application
import com.ixderix.passport.apis.StaticRestManager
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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definitions: factory functions that build view models, repositories and helpers
// from the scope and the passed parameters.

private fun createQRScanViewModel(scope: Scope, holder: ParametersHolder): QRScanViewModel {
    // Index 0 of the passed parameters is read as the Boolean store-QR flag. Every scope.get()
    // resolves by the declared type of the constructor parameter, so each of those types must have
    // a definition in the Koin graph or creation fails.
    return QRScanViewModel(
        isStoreQr = holder.elementAt(0, Boolean::class),
        appContext = scope.get(),
        appPref = scope.get(),
        applicationRepository = scope.get(),
        campaignCodeRepository = scope.get()
    )
}

/**
 * The passed parameters are ignored here and in the other factories that never read them. Any
 * values supplied by the caller have no effect.
 */
private fun createPaymentRepository(scope: Scope, parameters: ParametersHolder): PaymentRepository {
    return PaymentRepository(appRestManager = scope.get())
}

/**
 * The context is resolved from the scope by the parameter's declared type. No caller value is
 * needed.
 */
private fun createCheckInPref(scope: Scope, parameters: ParametersHolder): CheckInPref {
    return CheckInPref(context = scope.get())
}

private fun createPhoneNumberChangeViewModel(scope: Scope, parameters: ParametersHolder): PhoneNumberChangeViewModel {
    return PhoneNumberChangeViewModel(
        appContext = scope.get(),
        appPref = scope.get(),
        lockPref = scope.get(),
        phoneNumberRepository = scope.get(),
        creditCardRepository = scope.get(),
        applicationRepository = scope.get()
    )
}

private fun createPaymentHistoryRepository(scope: Scope, parameters: ParametersHolder): PaymentHistoryRepository {

    return PaymentHistoryRepository(appRestManager = scope.get())
}

private fun createPointCardInputViewModel(scope: Scope, holder: ParametersHolder): PointCardInputViewModel {

    // The order of parameters is fixed: index 0 must be the Boolean and index 1 the String.
    // Creation fails if the caller passes fewer than two values.
    return PointCardInputViewModel(
        shouldDisplayRegisterAgainDialog = holder.elementAt(0, Boolean::class),
        rankupName = holder.elementAt(1, String::class),
        appContext = scope.get(),
        appPref = scope.get(),
        lockPref = scope.get(),
        applicationRepository = scope.get(),
        pointCardRepository = scope.get()
    )
}

private fun createRankUpProgramDetailViewModel(scope: Scope, parameters: ParametersHolder): RankUpProgramDetailViewModel {

    return RankUpProgramDetailViewModel(
        appContext = scope.get(),
        appPref = scope.get(),
        repository = scope.get(),
        applicationRepository = scope.get()
    )
}

private fun createPhoneNumberRepository(scope: Scope, parameters: ParametersHolder): PhoneNumberRepository {
    return PhoneNumberRepository(appRestManager = scope.get())
}

private fun createProvisionalCardConfirmViewModel(scope: Scope, holder: ParametersHolder): ProvisionalCardConfirmViewModel {
    // Index 0 is read as a String, the approval mail. Passing a value of another type at that
    // position breaks creation.
    return ProvisionalCardConfirmViewModel(
        cardApprovalApplicationMail = holder.elementAt(0, String::class),
        googleAnalyticsUtils = scope.get(),
        firebaseAnalyticsUtils = scope.get(),
        appContext = scope.get(),
        appPref = scope.get(),
        lockPref = scope.get(),
        applicationRepository = scope.get(),
        pointCardRepository = scope.get()
    )
}

private fun createRankUpProgramViewModel(scope: Scope, parameters: ParametersHolder): RankUpProgramViewModel {

    return RankUpProgramViewModel(
        appContext = scope.get(),
        appPref = scope.get(),
        applicationRepository = scope.get(),
        appStatusRepository = scope.get(),
        passportRepository = scope.get(),
        repository = scope.get(),
        appsFlyerRepository = scope.get()
    )
}

private fun createPointCardRepository(scope: Scope, parameters: ParametersHolder): PointCardRepository {
    return PointCardRepository(appRestManager = scope.get())
}

private fun createPointCardConfirmViewModel(scope: Scope, holder: ParametersHolder): PointCardConfirmViewModel {

    // Index 0 carries the same register-again flag as the input screen, so both screens expect a
    // Boolean first.
    return PointCardConfirmViewModel(
        shouldDisplayRegisterAgainDialog = holder.elementAt(0, Boolean::class),
        appContext = scope.get(),
        appPref = scope.get(),
        lockPref = scope.get(),
        applicationRepository = scope.get(),
        pointCardRepository = scope.get()
    )
}

private fun createRegisteredCardInfoViewModel(scope: Scope, parameters: ParametersHolder): RegisteredCardInfoViewModel {

    return RegisteredCardInfoViewModel(
        appContext = scope.get(),
        appPref = scope.get(),
        applicationRepository = scope.get(),
        creditCardRepository = scope.get()
    )
}

private fun createPushTokenRepository(scope: Scope, parameters: ParametersHolder): PushTokenRepository {
    return PushTokenRepository(appRestManager = scope.get())
}

private fun createCaratHistoriesViewModel(scope: Scope, holder: ParametersHolder): CaratHistoriesViewModel {

    // The caller must pass the RUPSInfoResponse as the first parameter. This history screen is
    // built from data already loaded, not from a lookup here.
    return CaratHistoriesViewModel(
        rupsInfo = holder.elementAt(0, RUPSInfoResponse::class),
        appContext = scope.get(),
        appPref = scope.get(),
        rankUpProgramRepository = scope.get(),
        applicationRepository = scope.get()
    )
}

private fun createSettingViewModel(scope: Scope, parameters: ParametersHolder): SettingViewModel {

    return SettingViewModel(
        appContext = scope.get(),
        appPref = scope.get(),
        applicationRepository = scope.get(),
        appStatusRepository = scope.get(),
        paymentNotificationMailSettingRepository = scope.get(),
        logoutRepository = scope.get(),
        customerSettingRepository = scope.get(),
        creditCardRepository = scope.get(),
        firebaseAnalyticsUtils = scope.get()
    )
}

private fun createRakutenRepository(scope: Scope, parameters: ParametersHolder): RakutenRepository {

    // The explicit type argument makes Koin look up the Application definition rather than the
    // type the context parameter declares.
    return RakutenRepository(
        context = scope.get<Application>(),
        appRestManager = scope.get()
    )
}

private fun createPointCardDetailViewModel(scope: Scope, parameters: ParametersHolder): PointCardDetailViewModel {

    return PointCardDetailViewModel(
        appContext = scope.get(),
        appPref = scope.get(),
        passportRepository = scope.get(),
        applicationRepository = scope.get()
    )
}

private fun createStaticRestManager(scope: Scope, parameters: ParametersHolder): StaticRestManager {
    // Takes nothing from the scope or the parameters, so it has no dependencies in the graph.
    return StaticRestManager()
}

private fun createRankUpProgramRepository(scope: Scope, parameters: ParametersHolder): RankUpProgramRepository {

    return RankUpProgramRepository(appRestManager = scope.get())
}

private fun createCouponDetailViewModel(scope: Scope, parameters: ParametersHolder): CouponDetailViewModel {

    return CouponDetailViewModel(
        appContext = scope.get(),
        appPref = scope.get(),
        repository = scope.get(),
        appStatusRepository = scope.get(),
        applicationRepository = scope.get()
    )
}

private fun createPasswordChangeViewModel(scope: Scope, parameters: ParametersHolder): PasswordChangeViewModel {
    return PasswordChangeViewModel(
        appContext = scope.get(),
        repository = scope.get(),
        appPref = scope.get()
    )
}

private fun createServiceStatusRepository(scope: Scope, parameters: ParametersHolder): ServiceStatusRepository {
    return ServiceStatusRepository(appRestManager = scope.get())
}

private fun createCouponBarcodeViewModel(scope: Scope, holder: ParametersHolder): CouponBarcodeViewModel {

    // The coupon detail comes from the caller at index 0. Everything else, including both the
    // Rakuten and passport repositories, is pulled from the scope.
    return CouponBarcodeViewModel(
        couponDetail = holder.elementAt(0, CouponDetailResponse::class),
        appContext = scope.get(),
        appPref = scope.get(),
        repository = scope.get(),
        rakutenRepository = scope.get(),
        appStatusRepository = scope.get(),
        passportRepository = scope.get(),
        applicationRepository = scope.get()
    )
}
