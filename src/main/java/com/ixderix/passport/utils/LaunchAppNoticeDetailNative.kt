package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.AppTypes
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.Category

// アプリ内のお知らせ詳細
data class LaunchAppNoticeDetailNative(
    private val utilAppType: AppTypes,
    private val url: String,
) : FirebaseLaunchAppLink(
    category = EventParameter.Category(
        Category.NOTICE_DETAIL_NATIVE
    ),
    appType = EventParameter.AppType(
        utilAppType
    ),
    url,
)
