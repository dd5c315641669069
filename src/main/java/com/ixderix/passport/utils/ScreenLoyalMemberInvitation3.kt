/*
 * Declares one shared screen-view descriptor whose screen name and class both use
 * LOYAL_MEMBER_INVITATION_03, without extra parameters.
 */
package com.ixderix.passport.utils

data object ScreenLoyalMemberInvitation3 : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.LOYAL_MEMBER_INVITATION_03),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.LOYAL_MEMBER_INVITATION_03),
)
