/*
 * Describes a NEWS_DETAIL screen view for news shown in a WebView. Like the other detail variants,
 * it adds store ID, news ID and news category as ordered extras.
 */
package com.ixderix.passport.utils.appsFlyer

import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerScreenView
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.EventParameter
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.ScreenValue

/**
 * The parent receives exactly the same screen value and list as the native and browser classes, so
 * this class type is the only distinguishing part.
 */
data class AppsFlyerScreenNewsDetailInWebView(
    private val storeIdValue: String,
    private val newsIdValue: String,
    private val newsCategoryValue: String,
) : AppsFlyerScreenView(
    EventParameter.Screen(ScreenValue.NEWS_DETAIL),
    listOf(
        EventParameter.StoreId(storeIdValue),
        EventParameter.NewsId(newsIdValue),
        EventParameter.NewsCategory(newsCategoryValue)
    )
)
