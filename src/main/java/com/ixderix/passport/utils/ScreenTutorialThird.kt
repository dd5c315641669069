/*
 * Describes the third tutorial screen view, using WALK_THROUGH_3 as both screen name and class.
 */
package com.ixderix.passport.utils

data object ScreenTutorialThird : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.WALK_THROUGH_3),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.WALK_THROUGH_3)
)
