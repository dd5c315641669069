/*
 * Holds a link's category, app type, title and URL, passing category with title and app type as
 * event parameters to its superclass.
 */
package com.ixderix.passport.utils

data class LaunchAppInWebViewParams(
    val linkCategory: FirebaseAnalyticsUtils.Category,
    val linkAppType: FirebaseAnalyticsUtils.AppTypes,
    override val title: String,
    val url: String
) : FirebaseLaunchAppLinkWithTitle(
    EventParameter.Category(linkCategory, title),
    EventParameter.AppType(linkAppType),
    title,
    url,
)
