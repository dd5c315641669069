package com.ixderix.passport.utils

/**お知らせ一覧画面*/
data class ScreenNoticeList(
    private val unreadNoticeNumber: String
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NOTICE_LIST),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NOTICE_LIST),
    listOf(
        EventParameter.UnreadNoticeNumber(unreadNoticeNumber)
    )
)
