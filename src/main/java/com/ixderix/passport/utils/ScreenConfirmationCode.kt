/*
 * Names the confirmation code screen for FirebaseScreenView, using one constant as both its screen
 * name and screen class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

data object ScreenConfirmationCode : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CONFIRMATION_CODE),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CONFIRMATION_CODE)
)
