package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * 決済コードロック画面
 */
data object ScreenAppPaymentPasscodeLock : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_PASSCODE_LOCK),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_PASSCODE_LOCK),
)
