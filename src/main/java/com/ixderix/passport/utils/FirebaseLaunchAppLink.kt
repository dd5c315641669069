package com.ixderix.passport.utils

/**
 * Webビューでのリンクを開いたとき
 * @property linkCategory
 * @property linkAppType
 * @property linkUrl
 */
sealed class FirebaseLaunchAppLink(
    private val linkCategory: EventParameter.Category,
    private val linkAppType: EventParameter.AppType,
    val linkUrl: String
) : FirebaseLaunchApp(
    linkCategory, linkAppType,
    linkUrl.split("?").let {
        listOf(
            EventParameter.LinkUrl(it[0]),
            EventParameter.LinkUrlParameter(it.getOrNull(1) ?: "")
        )
    }
)
