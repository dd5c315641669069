/*
 * Single data object reporting the privacy policy screen, with one ScreenParamValue as both screen
 * name and class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

data object ScreenPrivacyPolicy : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.PRIVACY_POLICY),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.PRIVACY_POLICY)
)
