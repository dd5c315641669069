/*
 * Builds the screen view for a web view page and records the loaded URL as its one extra
 * parameter.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName
import com.ixderix.passport.utils.EventParameter.WebViewUrl

/**
 * Each distinct url gives a distinct, unequal instance, because data class equality uses the url.
 */
data class ScreenConnaissligneWebView(
    private val url: String
) : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CONNAISSLIGNE_WEBVIEW),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CONNAISSLIGNE_WEBVIEW),
    listOf(WebViewUrl(url))
)
