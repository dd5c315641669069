package com.ixderix.passport.utils

/**
 * FAQ
 */
data object ScreenFAQ : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.FAQ),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.FAQ)
)
