package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * カード・ポイントの利用停止（手続き）画面
 */
data object ScreenCancelAppUse : FirebaseScreenView(
    EventParameter.ScreenName(ScreenParamValue.CANCEL_APP_USE),
    EventParameter.ScreenClass(ScreenParamValue.CANCEL_APP_USE),
)
