/*
 * Defines a screen view named and classed by SHOPPING_NEWS_DETAIL_WEBVIEW that reports a news id
 * and then a URL.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.NewsId
import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName
import com.ixderix.passport.utils.EventParameter.WebViewUrl

/**
 * Both strings are wrapped as given, and the URL is not checked or shortened here.
 */
data class ScreenShoppingNewsDetailWebView(
    val newsId: String,
    val webViewUrl: String
) : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.SHOPPING_NEWS_DETAIL_WEBVIEW),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.SHOPPING_NEWS_DETAIL_WEBVIEW),
    listOf(
        NewsId(newsId),
        WebViewUrl(webViewUrl)
    )
)
