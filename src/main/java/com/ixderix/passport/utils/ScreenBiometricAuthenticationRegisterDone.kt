package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * 生体認証登録完了画面
 */
data object ScreenBiometricAuthenticationRegisterDone : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.BIOMETRIC_AUTHENTICATION_REGISTER_DONE),
    EventParameter.ScreenClass(ScreenParamValue.BIOMETRIC_AUTHENTICATION_REGISTER_DONE),
)
