package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ApplyType
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * 生体認証登録画面
 */
data class ScreenBiometricAuthenticationRegister(
    private val applyType: ApplyType
) : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.BIOMETRIC_AUTHENTICATION_REGISTER),
    EventParameter.ScreenClass(ScreenParamValue.BIOMETRIC_AUTHENTICATION_REGISTER),
    listOf(EventParameter.ApplyType(applyType.name))
)
