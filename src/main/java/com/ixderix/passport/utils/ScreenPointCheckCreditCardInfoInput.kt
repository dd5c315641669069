/*
 * Data object for the point check credit card info input screen; the same ScreenParamValue fills
 * screen name and class, and no parameters are sent.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

data object ScreenPointCheckCreditCardInfoInput : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.POINT_CHECK_CREDITCARD_INFO_INPUT),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.POINT_CHECK_CREDITCARD_INFO_INPUT),
)
