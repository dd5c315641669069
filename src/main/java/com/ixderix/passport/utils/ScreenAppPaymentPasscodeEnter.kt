package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * アプリ決済暗証番号入力画面
 */
data object ScreenAppPaymentPasscodeEnter : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_PASSCODE_ENTER),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_PASSCODE_ENTER),
)
