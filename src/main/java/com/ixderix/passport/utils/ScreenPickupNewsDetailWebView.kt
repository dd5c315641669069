/*
 * Describes the pickup news detail web view screen for analytics, giving FirebaseScreenView one
 * screen value for both name and class plus four parameters.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * Each string is wrapped in its own EventParameter in store, category, news, URL order; as a data
 * class, two instances with equal strings compare equal.
 */
data class ScreenPickupNewsDetailWebView(
    private val storeId: String, // 店舗ID
    private val newsCategory: String, // 記事カテゴリー
    private val newsId: String, // 記事ID
    private val webViewUrl: String, // WebView URL ※遷移先のURL
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.PICKUP_NEWS_DETAIL_WEBVIEW),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.PICKUP_NEWS_DETAIL_WEBVIEW),
    parameters = listOf(
        EventParameter.StoreId(storeId),
        EventParameter.NewsCategory(newsCategory),
        EventParameter.NewsId(newsId),
        EventParameter.WebViewUrl(webViewUrl),
    ),
)
