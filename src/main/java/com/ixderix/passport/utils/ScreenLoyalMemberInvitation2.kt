/*
 * Declares one shared screen-view descriptor whose screen name and class both use
 * LOYAL_MEMBER_INVITATION_02, without extra parameters.
 */
package com.ixderix.passport.utils

data object ScreenLoyalMemberInvitation2 : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.LOYAL_MEMBER_INVITATION_02),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.LOYAL_MEMBER_INVITATION_02),
)
