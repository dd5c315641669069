package com.ixderix.passport.utils

/**ニュース一覧画面*/
data class ScreenNewsList(
    private val storeId: String
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NEWS_LIST),
    className = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NEWS_LIST),
    eventParams = listOf(
        EventParameter.StoreId(storeId)
    )
)
