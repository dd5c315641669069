/*
 * Builds a screen-view descriptor for a page shown in a web view, where the screen class pairs the
 * screen value with the page title.
 */
package com.ixderix.passport.utils

/**
 * The title and URL go to the parent by position, so their order must match its constructor.
 */
data class ScreenInWebViewParams(
    private val screenView: FirebaseAnalyticsUtils.ScreenParamValue,
    private val webViewUrl: String,
    private val webViewTitle: String,
) : FirebaseScreenViewInWebViewWithTitle(
    screenName = EventParameter.ScreenName(screenView),
    screenClass = EventParameter.ScreenClass(screenView, webViewTitle),
    webViewTitle,
    webViewUrl,
)
