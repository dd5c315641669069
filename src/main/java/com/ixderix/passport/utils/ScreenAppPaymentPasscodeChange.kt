package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * アプリ決済暗証番号変更画面
 */
data object ScreenAppPaymentPasscodeChange : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_PASSCODE_CHANGE),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_PASSCODE_CHANGE),
)
