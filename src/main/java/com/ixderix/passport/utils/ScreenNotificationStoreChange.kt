package com.ixderix.passport.utils

/**通知店舗変更画面*/
data object ScreenNotificationStoreChange : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NOTIFICATION_STORE_CHANGE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NOTIFICATION_STORE_CHANGE)
)
