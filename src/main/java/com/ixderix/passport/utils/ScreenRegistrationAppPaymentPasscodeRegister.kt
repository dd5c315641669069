package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ApplyType
import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

// 会員登録 アプリ決済パスコード登録
data class ScreenRegistrationAppPaymentPasscodeRegister(
    val applyType: FirebaseAnalyticsUtils.ApplyType
) : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.REGISTRATION_APP_PAYMENT_PASSCODE_REGISTER),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.REGISTRATION_APP_PAYMENT_PASSCODE_REGISTER),
    listOf(
        ApplyType(applyType.name)
    )
)
