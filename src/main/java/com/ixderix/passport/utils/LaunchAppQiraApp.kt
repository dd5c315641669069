/*
 * Builds a launch event for the point detail category; the caller supplies the app type and one
 * app name, which are handed to FirebaseLaunchApp as a one-element list.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.AppNames
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.AppTypes
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.Category

data class LaunchAppQiraApp(
    private val appTypes: AppTypes,
    private val appNames: AppNames,
) : FirebaseLaunchApp(
    category = EventParameter.Category(
        Category.POINT_DETAIL
    ),
    appType = EventParameter.AppType(
        appTypes
    ),
    listOf(
        EventParameter.AppName(appNames)
    )
)
