/*
 * Defines a parameterless screen view whose name and class both use RUP_SERVICE_USED.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

/**
 * A data object, so there is one shared instance.
 */
data object ScreenRupServiceUsed : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.RUP_SERVICE_USED),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.RUP_SERVICE_USED)
)
