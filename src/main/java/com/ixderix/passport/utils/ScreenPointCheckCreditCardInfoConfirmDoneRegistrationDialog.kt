/*
 * Data object for the point check credit card registration done dialog; it sends the
 * POINT_CHECK_CREDITCARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION value as both
 * screen name and class, with no parameters.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

data object ScreenPointCheckCreditCardInfoConfirmDoneRegistrationDialog : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.POINT_CHECK_CREDITCARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.POINT_CHECK_CREDITCARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION),
)
