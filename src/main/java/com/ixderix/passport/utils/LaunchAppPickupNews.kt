package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.AppTypes
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.Category

// ピックアップニュース
data class LaunchAppPickupNews(
    private val url: String,
) : FirebaseLaunchAppLink(
    category = EventParameter.Category(
        Category.HOME_TAB
    ),
    appType = EventParameter.AppType(
        AppTypes.BROWSER
    ),
    url,
)
