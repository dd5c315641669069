/*
 * Describes a NEWS_DETAIL screen view for a news detail opened in the browser. Store ID, news ID
 * and news category are passed as extra parameters in that order.
 */
package com.ixderix.passport.utils.appsFlyer

import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerScreenView
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.EventParameter
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.ScreenValue

/**
 * The arguments are identical to the native and WebView variants, so only this class type tells a
 * browser-opened detail apart.
 */
data class AppsFlyerScreenNewsDetailInBrowser(
    private val storeIdValue: String, private val newsIdValue: String, private val newsCategoryValue: String
) : AppsFlyerScreenView(
    EventParameter.Screen(ScreenValue.NEWS_DETAIL),
    listOf(
        EventParameter.StoreId(storeIdValue),
        EventParameter.NewsId(newsIdValue),
        EventParameter.NewsCategory(newsCategoryValue)
    )
)
