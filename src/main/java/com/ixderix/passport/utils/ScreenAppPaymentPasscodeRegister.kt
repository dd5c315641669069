package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * 決済コード登録画面
 */
data object ScreenAppPaymentPasscodeRegister : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_PASSCODE_REGISTER),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_PASSCODE_REGISTER),
)
