/*
 * Data object for the point check credit card personal info confirm screen, using one
 * ScreenParamValue for both screen name and class, without parameters.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

data object ScreenPointCheckCreditCardPersonalInfoConfirm : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.POINT_CHECK_CREDITCARD_PERSONAL_INFO_CONFIRM),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.POINT_CHECK_CREDITCARD_PERSONAL_INFO_CONFIRM),
)
