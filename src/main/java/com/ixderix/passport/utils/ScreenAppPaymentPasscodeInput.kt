package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * 決済コード登録・更新画面
 */
data object ScreenAppPaymentPasscodeInput : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_PASSCODE_INPUT),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_PASSCODE_INPUT),
)
