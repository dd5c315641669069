/*
 * Describes the fourth tutorial screen view, using WALK_THROUGH_4 as both screen name and class.
 */
package com.ixderix.passport.utils

data object ScreenTutorialFourth : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.WALK_THROUGH_4),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.WALK_THROUGH_4)
)
