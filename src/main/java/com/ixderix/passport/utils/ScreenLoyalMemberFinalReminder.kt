/*
 * Declares one shared screen-view descriptor whose screen name and class both use
 * LOYAL_MEMBER_FINAL_REMINDER, without extra parameters.
 */
package com.ixderix.passport.utils

data object ScreenLoyalMemberFinalReminder : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.LOYAL_MEMBER_FINAL_REMINDER),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.LOYAL_MEMBER_FINAL_REMINDER),
)
