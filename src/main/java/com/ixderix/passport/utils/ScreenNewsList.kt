package com.ixderix.passport.utils

/**ニュース一覧画面*/
data class ScreenNewsList(
    private val storeId: String
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NEWS_LIST),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NEWS_LIST),
    listOf(
        EventParameter.StoreId(storeId)
    )
)
