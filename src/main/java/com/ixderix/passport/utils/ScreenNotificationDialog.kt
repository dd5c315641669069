package com.ixderix.passport.utils

/**通知ダイアログ*/
data class ScreenNotificationDialog(
    private val numberOfNotifications: Int
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NOTIFICATION_DIALOGUE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NOTIFICATION_DIALOGUE),
    listOf(
        EventParameter.NumberOfNotifications(numberOfNotifications)
    )
)
