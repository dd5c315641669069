package com.ixderix.passport.utils

/**
 * Opening the app from a push notification: category push, action open, the notification's info ID.
 */
data class PushOpenEvent(
    private val infoId: String,
) : FirebasePushOpen(
    category = EventParameter.Category(FirebaseAnalyticsUtils.Category.PUSH),
    action = EventParameter.Action(FirebaseAnalyticsUtils.Actions.OPEN),
    notificationId = EventParameter.NotificationId(infoId),
)
