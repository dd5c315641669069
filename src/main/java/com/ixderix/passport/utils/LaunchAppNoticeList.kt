package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.AppTypes
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.Category

// お知らせ一覧
data class LaunchAppNoticeList(
    private val url: String,
) : FirebaseLaunchAppLink(
    category = EventParameter.Category(
        Category.NOTICE_LIST
    ),
    appType = EventParameter.AppType(
        AppTypes.BROWSER
    ),
    url,
)
