/*
 * Screen-view event for a titled WebView page, passing the title, the URL before the first "?" and
 * the query after it as parameters.
 */
package com.ixderix.passport.utils

/**
 * Webビューでのタイトルがある場合の画面表示用イベント
 * @param screenName
 * @param screenClass
 * @param title
 * @param url
 */
sealed class FirebaseScreenViewInWebViewWithTitle(
    screenName: EventParameter.ScreenName,
    screenClass: EventParameter.ScreenClass,
    title: String,
    url: String
) : FirebaseScreenView(
    screenName,
    screenClass,
    parameters = listOf(EventParameter.WebViewTitle(title)) +
            url.split("?").let {
                /**
                 * Text after a second "?" is dropped, so "p?a=1" gives "p" and "a=1".
                 */
                listOf(
                    EventParameter.WebViewUrl(it[0]),
                    EventParameter.WebViewUrlParameter(it.getOrNull(1) ?: "")
                )
            }
)
