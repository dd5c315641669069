/*
 * Launch event for a WebView link: the URL is split at "?" into the link and its query parameters,
 * and the unsplit URL is kept in linkUrl.
 */
package com.ixderix.passport.utils

/**
 * Webビューでのリンクを開いたとき
 * @param category
 * @param appType
 * @property linkUrl
 */
sealed class FirebaseLaunchAppLink(
    category: EventParameter.Category,
    appType: EventParameter.AppType,
    url: String
) : FirebaseLaunchApp(
    category, appType,
    url.split("?").let {
        listOf(
            EventParameter.LinkUrl(it[0]),
            EventParameter.LinkUrlParameter(it.getOrNull(1) ?: "")
        )
    }
) {
    val linkUrl: String = url
}
