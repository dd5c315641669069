/*
 * Launch event for a titled WebView link; the parameter list puts the title first, then the URL
 * part before the first "?" and the part after it.
 */
package com.ixderix.passport.utils

/**
 * Webビューでのタイトルがある場合のリンクを開いたとき
 * @property linkCategory
 * @property linkAppType
 * @property title
 * @property linkUrl
 */
sealed class FirebaseLaunchAppLinkWithTitle(
    private val linkCategory: EventParameter.Category,
    private val linkAppType: EventParameter.AppType,
    open val title: String,
    val linkUrl: String
) : FirebaseLaunchApp(
    linkCategory, linkAppType,
    listOf(EventParameter.WebViewTitle(title)) +
            linkUrl.split("?").let {
                /**
                 * A URL with no "?" gives an empty parameter string.
                 */
                listOf(
                    EventParameter.LinkUrl(it[0]),
                    EventParameter.LinkUrlParameter(it.getOrNull(1) ?: "")
                )
            }
)
