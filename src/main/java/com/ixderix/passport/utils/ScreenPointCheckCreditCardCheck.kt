/*
 * Data object for the point check credit card check screen, passing its one ScreenParamValue as
 * both screen name and screen class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

data object ScreenPointCheckCreditCardCheck : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.POINT_CHECK_CREDITCARD_CHECK),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.POINT_CHECK_CREDITCARD_CHECK),
)
