package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.AppTypes
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.Category

// ニュース一覧
data class LaunchAppNewsList(
    private val url: String,
) : FirebaseLaunchAppLink(
    category = EventParameter.Category(
        Category.NEWS_LIST
    ),
    appType = EventParameter.AppType(
        AppTypes.BROWSER
    ),
    url,
)
