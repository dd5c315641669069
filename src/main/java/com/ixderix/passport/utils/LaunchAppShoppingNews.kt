package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.AppTypes
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.Category

// ショッピングニュース
data class LaunchAppShoppingNews(
    private val url: String,
) : FirebaseLaunchAppLink(
    category = EventParameter.Category(
        Category.SHOPPING_SITE_INFORMATION
    ),
    appType = EventParameter.AppType(
        AppTypes.BROWSER
    ),
    url,
)
