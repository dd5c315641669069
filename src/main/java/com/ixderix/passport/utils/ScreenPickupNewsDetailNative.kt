/*
 * Describes a pickup news detail screen view whose store ID, news category and news ID become
 * extra event parameters. The list is passed as the third, unnamed argument, not as
 * userProperties.
 */
package com.ixderix.passport.utils

data class ScreenPickupNewsDetailNative(
    val storeId: String,
    val newsCategory: String,
    val newsId: String,
) : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PICKUP_NEWS_DETAIL_NATIVE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PICKUP_NEWS_DETAIL_NATIVE),
    listOf(
        EventParameter.StoreId(storeId),
        EventParameter.NewsCategory(newsCategory),
        EventParameter.NewsId(newsId)
    )
)
