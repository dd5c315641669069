/*
 * Defines a screen view named and classed by SHOPPING_NEWS_DETAIL_NATIVE that reports the given
 * news id as its only parameter.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.NewsId
import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

/**
 * An empty newsId still becomes a NewsId parameter.
 */
data class ScreenShoppingNewsDetailNative(
    val newsId: String
) : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.SHOPPING_NEWS_DETAIL_NATIVE),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.SHOPPING_NEWS_DETAIL_NATIVE),
    listOf(
        NewsId(newsId)
    )
)
