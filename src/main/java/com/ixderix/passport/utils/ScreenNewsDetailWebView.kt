package com.ixderix.passport.utils

/**ニュース詳細画面（WebView）*/
data class ScreenNewsDetailWebView(
    private val storeId: String,
    private val newsCategory: String,
    private val newsId: String,
    private val webViewUrl: String
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NEWS_DETAIL_WEBVIEW),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NEWS_DETAIL_WEBVIEW),
    listOf(
        EventParameter.StoreId(storeId),
        EventParameter.NewsCategory(newsCategory),
        EventParameter.NewsId(newsId),
        EventParameter.WebViewUrl(webViewUrl)
    )
)
