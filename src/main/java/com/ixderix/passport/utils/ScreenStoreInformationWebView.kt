/*
 * Describes a store information web view screen whose class combines the constant with the page
 * title, so each page title gives a distinct class.
 */
package com.ixderix.passport.utils

data class ScreenStoreInformationWebView(
    private val webViewUrl: String,
    private val webViewTitle: String
): FirebaseScreenViewInWebViewWithTitle(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION_WEBVIEW),
    screenClass = EventParameter.ScreenClass(
        FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION_WEBVIEW,
        webViewTitle
    ),
    webViewTitle,
    webViewUrl
)
