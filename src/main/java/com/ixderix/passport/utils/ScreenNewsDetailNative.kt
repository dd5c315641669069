package com.ixderix.passport.utils

/**ニュース詳細画面(ネイティブ版)*/
data class ScreenNewsDetailNative(
    private val storeId: String,
    private val newsCategory: String,
    private val newsId: String
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NEWS_DETAIL_NATIVE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NEWS_DETAIL_NATIVE),
    listOf(
        EventParameter.StoreId(storeId),
        EventParameter.NewsCategory(newsCategory),
        EventParameter.NewsId(newsId)
    )
)
