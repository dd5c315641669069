package com.ixderix.passport.di

import com.ixderix.passport.apis.AppRestApi
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.BDashManager
import com.ixderix.passport.apis.StaticRestApi
import com.ixderix.passport.apis.StaticRestManager
import com.ixderix.passport.apis.UnifyIdManager
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.AppsFlyerRepository
import com.ixderix.passport.repositories.CampaignCodeRepository
import com.ixderix.passport.repositories.CancellationRepository
import com.ixderix.passport.repositories.CheckInRepository
import com.ixderix.passport.repositories.ContactInfoRepository
import com.ixderix.passport.repositories.CouponRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.CustomerInfoRepository
import com.ixderix.passport.repositories.CustomerSettingRepository
import com.ixderix.passport.repositories.DailyCaratRepository
import com.ixderix.passport.repositories.LocationRepository
import com.ixderix.passport.repositories.LoginRepository
import com.ixderix.passport.repositories.LogoutRepository
import com.ixderix.passport.repositories.NewsRepository
import com.ixderix.passport.repositories.NoticeRepository
import com.ixderix.passport.repositories.NoticeShopRepository
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.PasswordAuthenticationRepository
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
import com.ixderix.passport.repositories.SendMailRepository
import com.ixderix.passport.repositories.ServiceStatusRepository
import com.ixderix.passport.repositories.ShoppingSiteRepository
import com.ixderix.passport.repositories.SignUpRepository
import com.ixderix.passport.repositories.UserIdChangeRepository
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.repositories.WithdrawalRepository
import com.ixderix.passport.repositories.ZipCodeRepository
import com.ixderix.passport.screen.appGaishoInvitation.AppGaishoInvitationViewModel
import com.ixderix.passport.screen.base.BaseFailureDialogViewModel
import com.ixderix.passport.screen.coupon.CouponForPaymentViewModel
import com.ixderix.passport.screen.coupon.barcode.CouponBarcodeViewModel
import com.ixderix.passport.screen.coupon.detail.CouponDetailViewModel
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.screen.creditcard.biometrics.BiometricsRegistrationViewModel
import com.ixderix.passport.screen.creditcard.changephonenumber.PhoneNumberChangeViewModel
import com.ixderix.passport.screen.creditcard.complete.CreditCardRegistrationCompleteViewModel
import com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel
import com.ixderix.passport.screen.creditcard.instantissue.terms.InstantIssueTermsViewModel
import com.ixderix.passport.screen.creditcard.instantissue.vpass.InstantIssueVpassViewModel
import com.ixderix.passport.screen.creditcard.instantissue.webframe.InstantIssueWebFrameViewModel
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
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel
import com.ixderix.passport.screen.forgotpin.ForgotPaymentPinViewModel
import com.ixderix.passport.screen.login.LoginViewModel
import com.ixderix.passport.screen.login.idterms.UnifyIdTermsViewModel
import com.ixderix.passport.screen.login.login.LoginFragmentViewModel
import com.ixderix.passport.screen.login.passwordreset.PasswordResetConfirmViewModel
import com.ixderix.passport.screen.login.passwordreset.PasswordResetViewModel
import com.ixderix.passport.screen.main.MainViewModel
import com.ixderix.passport.screen.main.coupon.CouponViewModel
import com.ixderix.passport.screen.main.debug.CreditCardDebugViewModel
import com.ixderix.passport.screen.main.debug.DebugAppGaishoReminderSettingViewModel
import com.ixderix.passport.screen.main.debug.DebugMenuViewModel
import com.ixderix.passport.screen.main.news.NewsViewModel
import com.ixderix.passport.screen.main.passport.PassportViewModel
import com.ixderix.passport.screen.main.shoppingSite.ShoppingSiteViewModel
import com.ixderix.passport.screen.payment.PaymentViewModel
import com.ixderix.passport.screen.payment.benefitqr.PaymentBenefitQRViewModel
import com.ixderix.passport.screen.payment.checkpin.CheckPaymentPinViewModel
import com.ixderix.passport.screen.payment.main.PaymentMainViewModel
import com.ixderix.passport.screen.payment.paymentqr.PaymentQRViewModel
import com.ixderix.passport.screen.paymenthistory.PaymentHistoryViewModel
import com.ixderix.passport.screen.pointcard.PointCardRegistrationViewModel
import com.ixderix.passport.screen.pointcard.alipay.AlipayCardInputViewModel
import com.ixderix.passport.screen.pointcard.confirm.PointCardConfirmViewModel
import com.ixderix.passport.screen.pointcard.input.PointCardInputViewModel
import com.ixderix.passport.screen.pointcard.introduction.PointCardIntroductionViewModel
import com.ixderix.passport.screen.pointcard.provisional.ProvisionalCardConfirmViewModel
import com.ixderix.passport.screen.pointdetail.PointCardDetailViewModel
import com.ixderix.passport.screen.pointexchangecode.PointExchangeCodeViewModel
import com.ixderix.passport.screen.qrscan.QRScanViewModel
import com.ixderix.passport.screen.refercencecard.confirm.ReferenceCardConfirmViewModel
import com.ixderix.passport.screen.refercencecard.input.ReferenceCardInputViewModel
import com.ixderix.passport.screen.rups.RankUpProgramViewModel
import com.ixderix.passport.screen.rups.detail.RankUpProgramDetailViewModel
import com.ixderix.passport.screen.rupshistory.CaratHistoriesViewModel
import com.ixderix.passport.screen.setting.SettingViewModel
import com.ixderix.passport.screen.setting.cancellation.CancellationViewModel
import com.ixderix.passport.screen.setting.cardinfo.RegisteredCardInfoViewModel
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoChangeViewModel
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoInputChangeForeignFragmentViewModel
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoViewModel
import com.ixderix.passport.screen.setting.noticeshopchange.NoticeShopChangeViewModel
import com.ixderix.passport.screen.setting.passwordchange.PasswordChangeViewModel
import com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeViewModel
import com.ixderix.passport.screen.setting.useridchange.UserIdChangeConfirmViewModel
import com.ixderix.passport.screen.setting.useridchange.UserIdChangeViewModel
import com.ixderix.passport.screen.setting.withdrawal.WithdrawalViewModel
import com.ixderix.passport.screen.signup.confirm.SignUpConfirmViewModel
import com.ixderix.passport.screen.signup.signup.SignUpViewModel
import com.ixderix.passport.screen.splash.SplashViewModel
import com.ixderix.passport.screen.sso.SsoWebViewActivityViewModel
import com.ixderix.passport.screen.sso.SsoWebViewFragmentViewModel
import com.ixderix.passport.screen.systeminfo.NoticeViewModel
import com.ixderix.passport.screen.userregistration.UserRegistrationViewModel
import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmViewModel
import com.ixderix.passport.screen.userregistration.input.CustomerInfoInputForeignFragmentViewModel
import com.ixderix.passport.screen.userregistration.input.CustomerInfoInputViewModel
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeViewModel
import com.ixderix.passport.screen.web.AgreementViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.CheckInPref
import com.ixderix.passport.utils.CouponPref
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.NoticePref
import com.ixderix.passport.utils.NotificationUtils
import com.ixderix.passport.utils.TempPref
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils
import com.ixderix.passport.utils.debug.DebugUtil
import com.ixderix.passport.viewmodels.AppConfigViewModel
import org.koin.dsl.module

/**
 * Each lambda in this module runs only when its type is first requested, not when the module is
 * loaded. A missing binding, or a helper that throws, therefore surfaces only at that first
 * request. Each get() is resolved from the declared parameter type of the helper it feeds, so two
 * parameters of the same type receive the same binding. Koin does not break cycles: two
 * definitions that need each other recurse until the stack overflows on first request.
 */
private val appModules = module {

    // Utils
    single<BDashTrackerUtils> { createBDashTrackerUtils(get(), get()) }
    // Analytics, tracker, notification and AppsFlyer utilities are single, so every caller shares
    // one instance. Any state kept in their fields lasts until the container stops.
    single<GoogleAnalyticsUtils> { createGoogleAnalyticsUtils(get(), get()) }
    single<FirebaseAnalyticsUtils> { createFirebaseAnalyticsUtils(get(), get()) }
    single<NotificationUtils> { provideNotificationUtils(get(), get()) }
    single<AppsFlyerUtils> { createAppsFlyerUtils(get(), get()) }
    single<DebugUtil> { createDebugUtil(get(), get()) }

    // Pref
    factory<AppPref> { provideAppPref(get(), get()) }
    // Prefs are factory, so every injection builds a new object. Values held in a Pref's own
    // fields are not seen by any other holder. Anything that must be shared between screens has to
    // live outside the object. Switching one of these to single would change that sharing for
    // every consumer at once.
    factory<NoticePref> { createNoticePref(get(), get()) }
    factory<CheckInPref> { createCheckInPref(get(), get()) }
    factory<TempPref> { createTempPref(get(), get()) }
    factory<LockPref> { createLockPref(get(), get()) }
    factory<CouponPref> { provideCouponPref(get(), get()) }

    // API
    single<StaticRestManager> { createStaticRestManager(get(), get()) }
    // Managers are single. Every Api, repository and view model that resolves one of them gets the
    // same object.
    single<AppRestManager> { createAppRestManager(get(), get()) }
    single<BDashManager> { provideBDashManager(get(), get()) }
    single<UnifyIdManager> { createUnifyIdManager(get(), get()) }
    // AppRestApi and StaticRestApi are factory, so every injection gets a new instance, while the
    // managers above are single and shared. A single-scoped consumer, such as any repository
    // below, keeps the Api object it received when first built for the rest of the container's
    // life.
    factory<AppRestApi> { createAppRestApi(get(), get()) }
    factory<StaticRestApi> { createStaticRestApi(get(), get()) }

    // Repositories
    single<ApplicationRepository> { createApplicationRepository(get(), get()) }
    // Repositories are single. Each is built once, on its first request, and then shared by every
    // view model for the life of the Koin container. Anything a repository caches in its fields is
    // therefore visible to all screens and survives moving between them. Any factory-bound
    // dependency it resolves, such as a Pref or an Api, is captured once at construction and
    // reused from then on. It is not re-created per call.
    single<AppStatusRepository> { createAppStatusRepository(get(), get()) }
    single<CampaignCodeRepository> { createCampaignCodeRepository(get(), get()) }
    single<CheckInRepository> { createCheckInRepository(get(), get()) }
    single<ContactInfoRepository> { createContactInfoRepository(get(), get()) }
    single<CouponRepository> { createCouponRepository(get(), get()) }
    single<CreditCardRepository> { provideCreditCardRepository(get(), get()) }
    single<CustomerInfoRepository> { provideCustomerInfoRepository(get(), get()) }
    single<LocationRepository> { provideLocationRepository(get(), get()) }
    single<NewsRepository> { provideNewsRepository(get(), get()) }
    single<NoticeRepository> { provideNoticeRepository(get(), get()) }
    single<PassportRepository> { providePassportRepository(get(), get()) }
    single<PasswordResetRepository> { providePasswordResetRepository(get(), get()) }
    single<PasswordChangeRepository> { providePasswordChangeRepository(get(), get()) }
    single<PaymentRepository> { createPaymentRepository(get(), get()) }
    single<PaymentHistoryRepository> { createPaymentHistoryRepository(get(), get()) }
    single<PhoneNumberRepository> { createPhoneNumberRepository(get(), get()) }
    single<PointCardRepository> { createPointCardRepository(get(), get()) }
    single<PushTokenRepository> { createPushTokenRepository(get(), get()) }
    single<RakutenRepository> { createRakutenRepository(get(), get()) }
    single<RankUpProgramRepository> { createRankUpProgramRepository(get(), get()) }
    single<ServiceStatusRepository> { createServiceStatusRepository(get(), get()) }
    single<UserRepository> { createUserRepository(get(), get()) }
    single<UserIdChangeRepository> { createUserIdChangeRepository(get(), get()) }
    single<NoticeShopRepository> { createNoticeShopRepository(get(), get()) }
    single<ZipCodeRepository> { createZipCodeRepository(get(), get()) }
    single<SendMailRepository> { createSendMailRepository(get(), get()) }
    // The multi-line form is formatting only. Resolution is the same two-argument lookup as the
    // neighbouring lines.
    single<PaymentCompleteMailSettingRepository> {
        createPaymentCompleteMailSettingRepository(
            get(),
            get()
        )
    }
    single<LoginRepository> { createLoginRepository(get(), get()) }
    single<PasswordAuthenticationRepository> {
        createPasswordAuthenticationRepository(
            get(),
            get()
        )
    }
    single<SignUpRepository> { createSignUpRepository(get(), get()) }
    single<CancellationRepository> { createCancellationRepository(get(), get()) }
    single<LogoutRepository> { createLogoutRepository(get(), get()) }
    single<WithdrawalRepository> { createWithdrawalRepository(get(), get()) }
    single<AppsFlyerRepository> { createAppsFlyerRepository(get(), get()) }
    single<DailyCaratRepository> { createDailyCaratRepository(get(), get()) }
    single<ShoppingSiteRepository> { createShoppingSiteRepository(get(), get()) }
    single<CustomerSettingRepository> { createCustomerSettingRepository(get(), get()) }

    // BaseViewModels
    factory<BaseHandleActivityViewModel> { baseHandleActivityViewModel(get(), get()) }
    // Base view models are factory like the screen view models. Every screen that asks for one
    // gets its own instance, and no state is shared between screens through them.
    factory<BaseHandleFragmentViewModel> { baseHandleFragmentViewModel(get(), get()) }
    factory<BaseFailureDialogViewModel> { baseFailureDialogViewModel(get(), get()) }

    // ViewModels
    factory<AppConfigViewModel> { appConfigViewModel(get(), get()) }
    // View models are bound with plain factory rather than a lifecycle-scoped definition. Every
    // get() builds a new instance. Nothing in this module keeps one across configuration changes
    // or hands the same instance to an activity and its fragments.
    factory<AgreementViewModel> { agreementViewModel(get(), get()) }
    factory<FirstAttributeViewModel> { firstAttributeViewModel(get(), get()) }

    // payment - creditcard
    factory<CreditCardRegistrationViewModel> { createCreditCardRegistrationViewModel(get(), get()) }
    // Each step of the credit-card flow has its own type and its own factory binding. One step
    // therefore cannot receive another step's instance through Koin. Data passed between steps has
    // to travel some other way, for example through a single repository.
    factory<CreditCardIntroductionViewModel> { createCreditCardIntroductionViewModel(get(), get()) }
    factory<CreditCardRegistrationCompleteViewModel> { createCreditCardRegistrationCompleteViewModel(get(), get()) }
    factory<PaymentTermsViewModel> { createPaymentTermsViewModel(get(), get()) }
    factory<CreditCardInputViewModel> { createCreditCardInputViewModel(get(), get()) }
    factory<SmsRegistrationViewModel> { createSmsRegistrationViewModel(get(), get()) }
    factory<SmsRegistrationConfirmViewModel> { createSmsRegistrationConfirmViewModel(get(), get()) }
    factory<PaymentPinRegistrationViewModel> { createPaymentPinRegistrationViewModel(get(), get()) }
    factory<PaymentPinReregistrationViewModel> { providePaymentPinReregistrationViewModel(get(), get()) }
    factory<PaymentPinRegistrationConfirmViewModel> { providePaymentPinRegistrationConfirmViewModel(get(), get()) }
    factory<CheckPaymentPinChangeViewModel> { provideCheckPaymentPinChangeViewModel(get(), get()) }
    factory<PaymentPinChangeViewModel> { providePaymentPinChangeViewModel(get(), get()) }
    factory<BiometricsRegistrationViewModel> { provideBiometricsRegistrationViewModel(get(), get()) }
    factory<SmsSendCertifyCodeViewModel> { provideSmsSendCertifyCodeViewModel(get(), get()) }
    factory<RestoreSendPaymentPasscodeViewModel> { provideRestoreSendPaymentPasscodeViewModel(get(), get()) }
    factory<CheckRestorePaymentPasscodeViewModel> { provideCheckRestorePaymentPasscodeViewModel(get(), get()) }

    // payment - pointcard
    factory<PointCardRegistrationViewModel> { providePointCardRegistrationViewModel(get(), get()) }
    factory<PointCardIntroductionViewModel> { providePointCardIntroductionViewModel(get(), get()) }
    factory<PointCardInputViewModel> { createPointCardInputViewModel(get(), get()) }
    factory<ProvisionalCardConfirmViewModel> { createProvisionalCardConfirmViewModel(get(), get()) }
    factory<PointCardConfirmViewModel> { createPointCardConfirmViewModel(get(), get()) }

    // carat
    factory<CaratHistoriesViewModel> { createCaratHistoriesViewModel(get(), get()) }

    // point
    factory<PointCardDetailViewModel> { createPointCardDetailViewModel(get(), get()) }

    // coupon
    factory<CouponDetailViewModel> { createCouponDetailViewModel(get(), get()) }
    factory<CouponBarcodeViewModel> { createCouponBarcodeViewModel(get(), get()) }

    // customer
    factory<CustomerInfoViewModel> { createCustomerInfoViewModel(get(), get()) }
    factory<CustomerInfoChangeViewModel> { createCustomerInfoChangeViewModel(get(), get()) }
    // Built per request like the other view models. It is a separate type from
    // CustomerInfoInputForeignFragmentViewModel, so the two are never resolved to the same
    // instance.
    factory<CustomerInfoInputChangeForeignFragmentViewModel> {
        createCustomerInfoInputChangeForeignFragmentViewModel(
            get(),
            get()
        )
    }

    //main
    factory<MainViewModel> { createMainViewModel(get(), get()) }

    //main - debug
    factory<DebugMenuViewModel> { createDebugMenuViewModel(get(), get()) }
    // Registered the same way as the other view models. Nothing in this module makes it, or
    // DebugMenuViewModel, conditional.
    factory<DebugAppGaishoReminderSettingViewModel> {
        createDebugAppGaishoReminderSettingViewModel(
            get(),
            get()
        )
    }

    // creditcard - instant
    factory<InstantIssueTermsViewModel> { createInstantIssueTermsViewModel(get(), get()) }
    factory<InstantIssueWebFrameViewModel> { createInstantIssueWebFrameViewModel(get(), get()) }
    factory<InstantIssueVpassViewModel> { createInstantIssueVpassViewModel(get(), get()) }

    // main - debug - creditcard
    factory<CreditCardDebugViewModel> { createCreditCardDebugViewModel(get(), get()) }

    //main - news
    factory<NewsViewModel> { createNewsViewModel(get(), get()) }

    //main - shoppingsite
    factory<ShoppingSiteViewModel> { createShoppingSiteViewModel(get(), get()) }

    //main - coupon
    factory<CouponForPaymentViewModel> { createCouponForPaymentViewModel(get(), get()) }
    factory<CouponViewModel> { createCouponViewModel(get(), get()) }

    //login
    factory<LoginViewModel> { createLoginViewModel(get(), get()) }
    factory<LoginFragmentViewModel> { createLoginFragmentViewModel(get(), get()) }
    factory<UnifyIdTermsViewModel> { createUnifyIdTermsViewModel(get(), get()) }

    //main - system
    factory<NoticeViewModel> { createNoticeViewModel(get(), get()) }
    factory<NoticeShopChangeViewModel> { createNoticeShopChangeViewModel(get(), get()) }

    // passport
    factory<PassportViewModel> { providePassportViewModel(get(), get()) }
    // AppGaishoInvitationViewModel and AppGaishoReminderViewModel are distinct types with separate
    // factory bindings. Each request for either builds a new instance.
    factory<AppGaishoInvitationViewModel> { provideAppGaishoInvitationViewModel(get(), get()) }
    factory<AppGaishoReminderViewModel> { provideAppGaishoReminderViewModel(get(), get()) }

    factory<PasswordResetViewModel> { providePasswordResetViewModel(get(), get()) }
    factory<PasswordResetConfirmViewModel> { providePasswordResetConfirmViewModel(get(), get()) }

    factory<PaymentHistoryViewModel> { providePaymentHistoryViewModel(get(), get()) }
    factory<PaymentMainViewModel> { providePaymentMainViewModel(get(), get()) }
    factory<PaymentSmsChangeCodeViewModel> { providePaymentSmsChangeCodeViewModel(get(), get()) }
    // New instance per request, like the other screen view models.
    factory<QRScanViewModel> { createQRScanViewModel(get(), get()) }

    //customer info - change
    factory<PhoneNumberChangeViewModel> { createPhoneNumberChangeViewModel(get(), get()) }

    //ranks
    factory<RankUpProgramDetailViewModel> { createRankUpProgramDetailViewModel(get(), get()) }
    factory<RankUpProgramViewModel> { createRankUpProgramViewModel(get(), get()) }

    //registered card
    factory<RegisteredCardInfoViewModel> { createRegisteredCardInfoViewModel(get(), get()) }

    //setting
    factory<SettingViewModel> { createSettingViewModel(get(), get()) }
    factory<PasswordChangeViewModel> { createPasswordChangeViewModel(get(), get()) }

    //sign up
    factory<SignUpViewModel> { createSignUpViewModel(get(), get()) }
    factory<SignUpConfirmViewModel> { createSignUpConfirmViewModel(get(), get()) }

    //splash
    factory<SplashViewModel> { createSplashViewModel(get(), get()) }

    //sso
    factory<SsoWebViewActivityViewModel> { createSsoWebViewActivityViewModel(get(), get()) }
    // The activity and fragment SSO view models are separate types. Each get() builds a new one,
    // so the fragment never receives the activity's instance from here.
    factory<SsoWebViewFragmentViewModel> { createSsoWebViewFragmentViewModel(get(), get()) }

    //userId change
    factory<UserIdChangeViewModel> { createUserIdChangeViewModel(get(), get()) }
    factory<UserIdChangeConfirmViewModel> { createUserIdChangeConfirmViewModel(get(), get()) }

    //user registration
    factory<UserRegistrationViewModel> { createUserRegistrationViewModel(get(), get()) }
    factory<UserRegistrationTypeViewModel> { createUserRegistrationTypeViewModel(get(), get()) }
    factory<CustomerInfoInputViewModel> { createCustomerInfoInputViewModel(get(), get()) }
    // Built per request. It is a separate type from the change-flow foreign fragment view model
    // bound earlier.
    factory<CustomerInfoInputForeignFragmentViewModel> {
        createCustomerInfoInputForeignFragmentViewModel(
            get(),
            get()
        )
    }

    //exchange
    factory<PointExchangeCodeViewModel> { createPointExchangeCodeViewModel(get(), get()) }

    //payment
    factory<PaymentViewModel> { createPaymentViewModel(get(), get()) }
    factory<PaymentBenefitQRViewModel> { createPaymentBenefitQRViewModel(get(), get()) }
    // New instance per request. Anything the PIN check records in its own fields is lost once the
    // holder releases it.
    factory<CheckPaymentPinViewModel> { createCheckPaymentPinViewModel(get(), get()) }
    factory<PaymentQRViewModel> { createPaymentQRViewModel(get(), get()) }

    // pointcard - alipay
    factory<AlipayCardInputViewModel> { createAlipayCardInputViewModel(get(), get()) }

    // payment - forgotpin
    factory<ForgotPaymentPinViewModel> { forgotPaymentPinViewModel(get(), get()) }

    // user registration - confirm
    factory<CustomerInfoInputConfirmViewModel> { customerInfoInputConfirmViewModel(get(), get()) }

    // setting - resign
    factory<CancellationViewModel> { cancellationViewModel(get(), get()) }
    // CancellationViewModel and WithdrawalViewModel are separate factory bindings. Each request
    // builds a new instance, and neither shares state with the other through Koin.
    factory<WithdrawalViewModel> { withdrawalViewModel(get(), get()) }

    // reference
    factory<ReferenceCardInputViewModel> { referenceCardInputViewModel(get(), get()) }
    // Input and confirm view models for the reference card are distinct types, each built per
    // request. The confirm screen gets its own instance, not the one the input screen used.
    factory<ReferenceCardConfirmViewModel> { referenceCardConfirmViewModel(get(), get()) }
}
