package com.ixderix.passport.utils

/**ロイヤル会員リマインダー画面*/
data object ScreenLoyalMemberReminder : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.LOYAL_MEMBER_REMINDER),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.LOYAL_MEMBER_REMINDER)
)
