/*
 * Wraps notice ids as EventParameter values for FirebaseNotificationDisplay; a null category is
 * passed on as null.
 */
package com.ixderix.passport.utils

data class NotificationDialogDisplayInfo(
    val noticeStoreId: String,
    val noticeNewsCategory: String?,
    val noticeNewsId: String
) : FirebaseNotificationDisplay(
    EventParameter.StoreId(noticeStoreId),
    noticeNewsCategory?.let { EventParameter.NewsCategory(it) },
    EventParameter.NewsId(noticeNewsId)
)
