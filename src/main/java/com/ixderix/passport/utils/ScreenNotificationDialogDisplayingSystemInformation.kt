/*
 * Screen-view analytics event for the notification dialogue showing system information. It carries
 * the store and notice ids but no notice category.
 */
package com.ixderix.passport.utils

data class ScreenNotificationDialogDisplayingSystemInformation(
    private val storeId: String,
    private val noticeId: String
) : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NOTIFICATION_DIALOGUE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NOTIFICATION_DIALOGUE),
    listOf(
        EventParameter.StoreId(storeId),
        EventParameter.NoticeId(noticeId)
    )
)
