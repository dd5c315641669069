/*
 * Builds a screen-view descriptor for the issuance web view, with a fixed name and class plus the
 * given URL as an extra event parameter.
 */
package com.ixderix.passport.utils

/**
 * Two instances are equal only when their URLs match.
 */
data class ScreenInstantCreditCardIssuanceWebView(
    private val url: String
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.INSTANT_CREDITCARD_ISSUANCE_WEBVIEW),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.INSTANT_CREDITCARD_ISSUANCE_WEBVIEW),
    listOf(EventParameter.WebViewUrl(url))
)
