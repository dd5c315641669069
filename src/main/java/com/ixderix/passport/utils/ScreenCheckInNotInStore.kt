/*
 * Names the check-in screen for a user who is not in the store, using one constant as screen name
 * and class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

data object ScreenCheckInNotInStore : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CHECKIN_NOT_IN_STORE),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CHECKIN_NOT_IN_STORE)
)
