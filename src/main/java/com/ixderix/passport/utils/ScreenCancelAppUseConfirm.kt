package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * カード・ポイントの利用停止（利用停止確認）画面
 */
data object ScreenCancelAppUseConfirm : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.CANCEL_APP_USE_CONFIRM),
    EventParameter.ScreenClass(ScreenParamValue.CANCEL_APP_USE_CONFIRM),
)
