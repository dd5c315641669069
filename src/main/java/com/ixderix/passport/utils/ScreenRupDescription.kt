package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

// RUP 説明
data object ScreenRupDescription : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.RUP_DESCRIPTION),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.RUP_DESCRIPTION)
)
