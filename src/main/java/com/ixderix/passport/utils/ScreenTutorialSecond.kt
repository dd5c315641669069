/*
 * Describes the second tutorial screen view, using WALK_THROUGH_2 as both screen name and class.
 */
package com.ixderix.passport.utils

data object ScreenTutorialSecond : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.WALK_THROUGH_2),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.WALK_THROUGH_2)
)
