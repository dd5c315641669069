/*
 * Defines a parameterless screen view whose name and class both use SHOPPING_INBOUND.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

/**
 * A data object: one shared instance, with no event parameters.
 */
data object ScreenShoppingInbound : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.SHOPPING_INBOUND),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.SHOPPING_INBOUND)
)
