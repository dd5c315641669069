/*
 * Holds an app type and URL, sent to its superclass with the fixed NEWS_DETAIL_NATIVE category as
 * event parameters.
 */
package com.ixderix.passport.utils

data class LaunchAppNewsDetailNative(
    val utilAppType: FirebaseAnalyticsUtils.AppTypes,
    val url: String,
) : FirebaseLaunchAppLink(
    EventParameter.Category(FirebaseAnalyticsUtils.Category.NEWS_DETAIL_NATIVE),
    EventParameter.AppType(utilAppType),
    url
)
