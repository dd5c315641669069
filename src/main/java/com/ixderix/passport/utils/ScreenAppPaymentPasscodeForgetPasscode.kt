package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * 決済コード（暗証番号再設定）画面
 */
data object ScreenAppPaymentPasscodeForgetPasscode : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.APP_PAYMENT_PASSCODE_FORGOT_PASSCODE),
    EventParameter.ScreenClass(ScreenParamValue.APP_PAYMENT_PASSCODE_FORGOT_PASSCODE),
)
