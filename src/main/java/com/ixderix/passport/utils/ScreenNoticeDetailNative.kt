package com.ixderix.passport.utils

/**お知らせ詳細画面(ネイティブ版)*/
data class ScreenNoticeDetailNative(
    private val storeId: String,
    private val noticeId: String
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NOTICE_DETAIL_NATIVE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NOTICE_DETAIL_NATIVE),
    listOf(
        EventParameter.StoreId(storeId),
        EventParameter.NoticeId(noticeId)
    )
)
