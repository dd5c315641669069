package com.ixderix.passport.di

import com.ixderix.passport.models.HomeType
import com.ixderix.passport.repositories.LoginRepository
import com.ixderix.passport.repositories.NoticeShopRepository
import com.ixderix.passport.repositories.PaymentCompleteMailSettingRepository
import com.ixderix.passport.repositories.SendMailRepository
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

// Each definition builds one view model or repository by resolving its dependencies from the Koin scope.
val appModule = module {
    // Each get() resolves the type of the constructor parameter in its position. If a parameter
    // type has no definition in a loaded module, this fails only when the view model is first
    // requested, not at startup.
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
    // viewModel definitions are kept in the requesting owner's ViewModelStore, so an instance
    // outlives configuration changes of that owner.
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

    // factory builds a new TempPref on every injection, so two consumers never share an instance,
    // nor any state it holds in memory.
    factory { TempPref(get()) }
    // single, so every consumer gets the same AppsFlyerUtils instance.
    single { AppsFlyerUtils(get(), get()) }

    // Repositories are single: one instance, built on first request, is shared by every view model
    // for the life of the Koin context.
    single { LoginRepository(get(), get()) }
    single { UserRepository(get()) }
    single { NoticeShopRepository(get()) }
    single { UserIdChangeRepository(get()) }
    single { ZipCodeRepository(get()) }
    single { SendMailRepository(get()) }
    single { PaymentCompleteMailSettingRepository(get()) }
}
