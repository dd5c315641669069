/*
 * Describes the screen-view analytics event for the notification dialogue when it shows a news
 * item. Store, notice category and notice id are added to the shared screen name and class.
 */
package com.ixderix.passport.utils

data class ScreenNotificationDialogDisplayingNews(
    private val storeId: String,
    private val noticeCategory: String,
    private val noticeId: String
) : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NOTIFICATION_DIALOGUE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NOTIFICATION_DIALOGUE),
    listOf(
        EventParameter.StoreId(storeId),
        EventParameter.NoticeCategory(noticeCategory),
        EventParameter.NoticeId(noticeId)
    )
)
