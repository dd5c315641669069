package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.AppTypes
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.Category

// アプリ内のショッピングニュース詳細
data class LaunchAppShoppingNewsDetailNative(
    private val linkAppType: AppTypes,
    private val url: String,
) : FirebaseLaunchAppLink(
    category = EventParameter.Category(
        Category.SHOPPING_NEWS_DETAIL_NATIVE
    ),
    appType = EventParameter.AppType(
        linkAppType
    ),
    url,
)
