/*
 * Describes the shopping-site information screen view, with one ScreenParamValue constant
 * supplying both its screen name and screen class.
 */
package com.ixderix.passport.utils

data object ScreenShoppingSiteInformation : FirebaseScreenView(
    screenName = EventParameter.ScreenName(
        FirebaseAnalyticsUtils.ScreenParamValue.SHOPPING_SITE_INFORMATION
    ),
    screenClass = EventParameter.ScreenClass(
        FirebaseAnalyticsUtils.ScreenParamValue.SHOPPING_SITE_INFORMATION
    )
)
