package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.AppTypes
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.Category

// アプリ内のピックアップニュース詳細
data class LaunchAppPickupNewsDetailNative(
    private val linkAppType: AppTypes,
    private val url: String,
) : FirebaseLaunchAppLink(
    category = EventParameter.Category(
        Category.PICKUP_NEWS_DETAIL_NATIVE
    ),
    appType = EventParameter.AppType(
        linkAppType
    ),
    url,
)
