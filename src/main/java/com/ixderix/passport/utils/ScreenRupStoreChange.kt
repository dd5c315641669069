/*
 * Defines a parameterless screen view whose name and class both use RUP_STORE_CHANGE.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

/**
 * One shared instance that carries no event parameters.
 */
data object ScreenRupStoreChange : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.RUP_STORE_CHANGE),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.RUP_STORE_CHANGE)
)
