package com.ixderix.passport.utils

/**通知店舗変更完了画面*/
data class ScreenNotificationStoreChangeDone(
    private val notificationStoreId: String?
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NOTIFICATION_STORE_CHANGE_DONE_CHANGE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NOTIFICATION_STORE_CHANGE_DONE_CHANGE),
    userProperties = listOf(
        UserProperty.NotificationStoreId(notificationStoreId)
    )
)
