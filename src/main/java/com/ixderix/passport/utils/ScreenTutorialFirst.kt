/*
 * Describes the first tutorial screen view, using WALK_THROUGH_1 as both screen name and class.
 */
package com.ixderix.passport.utils

data object ScreenTutorialFirst : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.WALK_THROUGH_1),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.WALK_THROUGH_1)
)
